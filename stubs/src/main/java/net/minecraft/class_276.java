// Stand-in for Minecraft's Framebuffer (class_276): an image that each frame paints.
package net.minecraft;

import net.fabricmc.loader.impl.MixinHooks;

public class class_276 {
    public final class_1011 image;

    public class_276(int width, int height) {
        image = new class_1011(class_1011.class_1012.field_4997, width, height, false);
    }

    /** Draws one part of the frame as a solid block, unless a HEAD mixin on its method cancels it. */
    static void drawPart(Object owner, String method, int x, int y, int width, int height, int color, Object... args) {
        MixinHooks.run(owner, method, () -> class_310.method_1551().method_1522().image.fillRect(x, y, width, height, color), args);
    }
}
