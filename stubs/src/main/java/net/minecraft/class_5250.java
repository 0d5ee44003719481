// Stand-in for Minecraft's MutableText (class_5250): literal text with a style and appended parts.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    public final String content;
    public class_2583 style = class_2583.EMPTY;
    public final List<class_2561> siblings = new ArrayList<>();

    class_5250(String content) { this.content = content; }

    /**
     * Both formatting calls leave the style as it is, unlike Minecraft, which adds the formatting.
     */
    public class_5250 method_27692(class_124 formatting) { return this; }

    public class_5250 method_27695(class_124... formattings) { return this; }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        style = styleUpdater.apply(style);
        return this;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder text = new StringBuilder(content);
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }
}
