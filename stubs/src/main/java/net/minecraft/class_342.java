// Stand-in for Minecraft's TextFieldWidget (class_342): takes typed characters, and Backspace, while focused.
package net.minecraft;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    /**
     * Does not cut the current text, unlike Minecraft.
     */
    public void method_1880(int maxLength) { this.maxLength = maxLength; }

    public void method_1852(String text) { this.text = text.length() > maxLength ? text.substring(0, maxLength) : text; }

    public String method_1882() { return text; }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25303(class_310.method_1551().textRenderer, text, x + 4, y + 6, 0xE0E0E0);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!focused) return false;
        // Appends at the end with no cursor or character check, unlike Minecraft.
        if (text.length() < maxLength) text += chr;
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!focused || keyCode != 259 || text.isEmpty()) return false;
        text = text.substring(0, text.length() - 1);
        return true;
    }
}
