// Stand-in for Minecraft's ClickableWidget (class_339): a rectangle with a label.
package net.minecraft;

public abstract class class_339 {
    protected final int x, y, width, height;
    private class_2561 message;
    protected boolean focused;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /**
     * Draws only the centred label, with no widget texture, unlike Minecraft.
     */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_27534(class_310.method_1551().textRenderer, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFF);
    }

    /**
     * No active or visible check and no click sound, unlike Minecraft.
     */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return button == 0 && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public boolean method_25406(double mouseX, double mouseY, int button) { return false; }

    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) { return false; }

    public boolean method_25404(int keyCode, int scanCode, int modifiers) { return false; }

    public boolean method_25400(char chr, int modifiers) { return false; }

    public class_2561 method_25369() { return message; }

    public void method_25355(class_2561 message) { this.message = message; }

    public void method_25365(boolean focused) { this.focused = focused; }
}
