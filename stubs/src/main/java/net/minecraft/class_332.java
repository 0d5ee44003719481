// Stand-in for Minecraft's DrawContext (class_332): draws nothing, but records each text, tooltip and texture.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class class_332 {
    public final List<String> drawn = new ArrayList<>();
    private final class_4587 matrices = new class_4587();

    public class_4587 method_51448() { return matrices; }

    /**
     * Both rectangle calls draw nothing, unlike Minecraft; text, tooltip and texture calls only
     * add a line to drawn.
     */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {}

    public void method_49601(int x, int y, int width, int height, int color) {}

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) { drawn.add("text " + text.getString()); }

    public void method_25303(class_327 textRenderer, String text, int x, int y, int color) { drawn.add("text " + text); }

    public void method_51438(class_327 textRenderer, class_2561 text, int x, int y) { drawn.add("tooltip " + text.getString()); }

    public void method_25290(Function<class_2960, class_1921> renderLayers, class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        drawn.add("texture " + texture + " " + x + "," + y + " " + width + "x" + height);
    }
}
