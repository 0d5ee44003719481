// Stand-in for Minecraft's Screen (class_437): hands the game's input events to its widgets.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    public final List<class_339> children = new ArrayList<>();
    private class_339 focused;

    protected class_437(class_2561 title) { this.field_22785 = title; }

    public class_2561 method_25440() { return field_22785; }

    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        field_22793 = client.textRenderer;
        children.clear();
        focused = null;
        method_25426();
    }

    protected void method_25426() {}

    protected <T extends class_339> T method_37063(T child) {
        children.add(child);
        return child;
    }

    protected void method_48265(class_339 child) {
        if (focused != null) focused.method_25365(false);
        focused = child;
        child.method_25365(true);
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 child : children) child.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Draws nothing, unlike Minecraft, which draws the screen's background.
     */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}

    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_339 child : List.copyOf(children)) {
            if (child.method_25402(mouseX, mouseY, button)) {
                method_48265(child);
                return true;
            }
        }
        return false;
    }

    public boolean method_25406(double mouseX, double mouseY, int button) {
        return focused != null && focused.method_25406(mouseX, mouseY, button);
    }

    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return focused != null && focused.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    /**
     * Always false, unlike Minecraft, which passes the scroll to the child under the mouse.
     */
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) { return false; }

    /**
     * Besides Escape, Tab does not move focus here, unlike Minecraft.
     */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    public boolean method_25400(char chr, int modifiers) { return focused != null && focused.method_25400(chr, modifiers); }

    public void method_25419() { field_22787.method_1507(null); }
}
