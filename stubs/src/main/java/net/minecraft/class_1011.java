// Stand-in for Minecraft's NativeImage (class_1011): ARGB pixels, read and written as PNG with ImageIO.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class class_1011 implements AutoCloseable {
    public enum class_1012 { field_4997 }

    private final class_1012 format;
    private final int width, height;
    private int[] pixels;

    /**
     * The useStb flag is ignored, and pixels live in a Java array rather than in native memory as
     * in Minecraft.
     */
    public class_1011(class_1012 format, int width, int height, boolean useStb) {
        this.format = format;
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public static class_1011 method_4309(InputStream stream) throws IOException {
        BufferedImage read = ImageIO.read(stream);
        if (read == null) throw new IOException("Not an image");
        class_1011 image = new class_1011(class_1012.field_4997, read.getWidth(), read.getHeight(), false);
        read.getRGB(0, 0, image.width, image.height, image.pixels, 0, image.width);
        return image;
    }

    public class_1012 method_4318() { return format; }

    public int method_4307() { return width; }

    public int method_4323() { return height; }

    public int method_61940(int x, int y) { return pixels[index(x, y)]; }

    public void method_61941(int x, int y, int color) { pixels[index(x, y)] = color; }

    private int index(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height) throw new IllegalArgumentException("(" + x + ", " + y + ") is outside " + width + "x" + height);
        return y * width + x;
    }

    public void fillRect(int x, int y, int w, int h, int color) {
        for (int j = y; j < y + h; j++) for (int i = x; i < x + w; i++) method_61941(i, j, color);
    }

    public void method_4317(class_1011 other) {
        System.arraycopy(other.pixels, 0, pixels, 0, Math.min(pixels.length, other.pixels.length));
    }

    /** Copies the rectangle at (x, y) to (toX, toY) in the target. */
    public void method_47594(class_1011 target, int x, int y, int toX, int toY, int w, int h, boolean flipX, boolean flipY) {
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                target.method_61941(toX + (flipX ? w - 1 - i : i), toY + (flipY ? h - 1 - j : j), method_61940(x + i, y + j));
            }
        }
    }

    public void method_4325(File file) throws IOException {
        BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        out.setRGB(0, 0, width, height, pixels, 0, width);
        ImageIO.write(out, "png", file);
    }

    @Override
    public void close() { pixels = null; }
}
