// Stand-in for Minecraft's SoundEvents (class_3417): the one sound the mod plays, under the stand-in's own id.
package net.minecraft;

public class class_3417 {
    public static final class_6880<class_3414> field_14793 = new class_6880<>(new class_3414(class_2960.method_60655("minecraft", "ui.button.click")));
}
