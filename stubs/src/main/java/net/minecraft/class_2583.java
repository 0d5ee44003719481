// Stand-in for Minecraft's Style (class_2583): click and hover events; colours are not drawn.
package net.minecraft;

public record class_2583(class_2558 clickEvent, class_2568 hoverEvent) {
    public static final class_2583 EMPTY = new class_2583(null, null);

    public class_2583 method_10958(class_2558 clickEvent) { return new class_2583(clickEvent, hoverEvent); }

    public class_2583 method_10949(class_2568 hoverEvent) { return new class_2583(clickEvent, hoverEvent); }

    public class_2583 method_36139(int color) { return this; }
}
