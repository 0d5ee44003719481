// Stand-in for Minecraft's ClientPlayerEntity (class_746).
package net.minecraft;

public class class_746 {
    public final class_634 field_3944 = new class_634();

    public void method_5783(class_3414 sound, float volume, float pitch) { System.out.println("[sound] " + sound.id()); }

    /**
     * Overlay ignored, unlike Minecraft's action bar.
     */
    public void method_7353(class_2561 message, boolean overlay) { class_310.method_1551().field_1705.method_1743().method_1812(message); }
}
