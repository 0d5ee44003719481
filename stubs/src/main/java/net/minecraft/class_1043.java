// Stand-in for Minecraft's NativeImageBackedTexture (class_1043): no GPU, only the image it owns.
package net.minecraft;

public class class_1043 implements AutoCloseable {
    private final class_1011 image;

    public class_1043(class_1011 image) { this.image = image; }

    public void method_4524() {}

    public void method_4527(boolean bilinear, boolean mipmap) {}

    @Override
    public void close() { image.close(); }
}
