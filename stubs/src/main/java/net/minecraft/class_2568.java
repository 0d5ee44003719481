// Stand-in for Minecraft's HoverEvent (class_2568): nothing hovers here, so it keeps nothing.
package net.minecraft;

public class class_2568 {
    public <T> class_2568(class_5247<T> action, T value) {}

    public static final class class_5247<T> {
        public static final class_5247<class_2561> field_24342 = new class_5247<>();
    }
}
