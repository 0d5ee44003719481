package net.almeren.snippet;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import net.minecraft.client.main.Main;

/**
 * Starts the game with the mod in this JVM, as the launcher does, and plays the launcher's inputs. The
 * game is one a JVM, so each test class starts its own (the pom forks one JVM a class).
 */
final class Game {
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    static File dir;

    static void start() throws Exception {
        dir = Files.createTempDirectory("snippet").toFile();
        System.setOut(new PrintStream(OUT, true, StandardCharsets.UTF_8));
        Main.start(dir);
    }

    static String printed() { return since(0); }

    private static String since(int mark) {
        byte[] all = OUT.toByteArray();
        return new String(Arrays.copyOfRange(all, mark, all.length), StandardCharsets.UTF_8);
    }

    /** Plays the inputs and returns what the game printed meanwhile. */
    static String play(String... lines) throws Exception {
        int mark = OUT.size();
        for (String line : lines) Main.input(line);
        return since(mark);
    }

    /** Plays ticks until the game prints the text, for ten seconds at most; returns what it printed. */
    static String await(String text) throws Exception {
        int mark = OUT.size();
        for (int i = 0; i < 200 && !since(mark).contains(text); i++) Main.input("tick 1");
        return since(mark);
    }

    static File screenshot(String name) { return new File(dir, "screenshots/" + name); }

    /** Writes a PNG of one colour into screenshots/. */
    static File png(String name, int width, int height, int argb) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) image.setRGB(x, y, argb);
        File file = screenshot(name);
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
        return file;
    }

    static BufferedImage read(File file) throws Exception { return ImageIO.read(file); }
}
