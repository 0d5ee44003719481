// Stand-in for Minecraft's ChatHud (class_338): keeps the chat lines and prints them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.impl.MixinHooks;

public class class_338 {
    /**
     * Grows without limit, unlike Minecraft's chat, which drops the oldest past one hundred.
     */
    public final List<class_2561> lines = new ArrayList<>();

    public void method_1812(class_2561 message) { method_44811(message, null, null); }

    public void method_44811(class_2561 message, class_7469 signature, class_7591 indicator) {
        MixinHooks.run(this, "method_44811", () -> {
            synchronized (lines) {
                lines.add(message);
            }
            System.out.println("[chat] " + message.getString());
        }, message, signature, indicator);
    }

    public void method_1805(class_332 context, int currentTick, int mouseX, int mouseY, boolean focused) {
        class_276.drawPart(this, "method_1805", 10, 560, 600, 200, 0xFF202020, context, currentTick, mouseX, mouseY, focused);
    }
}
