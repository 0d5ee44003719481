// Stand-in for Minecraft's InGameHud (class_329): each HUD part a block of its own colour and place.
package net.minecraft;

public class class_329 {
    private final class_338 chatHud = new class_338();

    public class_338 method_1743() { return chatHud; }

    /**
     * Fills solid blocks at fixed pixel places in the framebuffer image, where Minecraft draws
     * textures through the context.
     */
    void render(class_332 context, int mouseX, int mouseY) {
        method_1736(context);
        method_1759(context);
        method_1760(context);
        method_1765(context);
        method_55803(context);
        chatHud.method_1805(context, 0, mouseX, mouseY, false);
    }

    public void method_1736(class_332 context) { class_276.drawPart(this, "method_1736", 844, 470, 20, 20, 0xFFFFFFFF, context); }

    public void method_1759(class_332 context) { class_276.drawPart(this, "method_1759", 672, 890, 364, 44, 0xFF505050, context); }

    public void method_1760(class_332 context) { class_276.drawPart(this, "method_1760", 672, 840, 364, 30, 0xFFD03030, context); }

    public void method_1765(class_332 context) { class_276.drawPart(this, "method_1765", 1500, 20, 180, 50, 0xFF8030A0, context); }

    public void method_55803(class_332 context) { class_276.drawPart(this, "method_55803", 1500, 380, 190, 200, 0xFF2060C0, context); }
}
