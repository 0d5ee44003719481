package net.almeren.snippet;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import net.minecraft.class_1060;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5250;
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

    /** Plays the inputs, then looks (a tick and a frame each) until the game prints the text, for five seconds at most. */
    static String until(String text, String... lines) throws Exception {
        int mark = OUT.size();
        play(lines);
        for (int i = 0; i < 100 && !since(mark).contains(text); i++) Main.input("look");
        return since(mark);
    }

    /** The newest chat line, and the commands that its buttons run, with the file name as F. */
    static List<String> chatCommands(String file) {
        List<class_2561> lines = class_310.method_1551().field_1705.method_1743().lines;
        List<String> commands = new ArrayList<>();
        for (class_2561 part : ((class_5250) lines.get(lines.size() - 1)).siblings) {
            class_2558 click = ((class_5250) part).style.clickEvent();
            if (click != null) commands.add(click.value().replace(file, "F"));
        }
        return commands;
    }

    static File screenshot(String name) { return new File(dir, "screenshots/" + name); }

    static void clearScreenshots() {
        File[] files = new File(dir, "screenshots").listFiles();
        if (files != null) for (File file : files) file.delete();
    }

    /** The thumbnails and images that the last frame drew, by file name. */
    static List<String> textures() throws Exception {
        List<String> names = new ArrayList<>();
        Matcher texture = Pattern.compile("texture snippet:gallery/(\\S+)").matcher(play("look"));
        while (texture.find()) names.add(texture.group(1));
        return names;
    }

    /** The paths of the textures that the game holds, of those that start so. */
    static List<String> held(String... starts) throws Exception {
        Field textures = class_1060.class.getDeclaredField("textures");
        textures.setAccessible(true);
        return ((Map<?, ?>) textures.get(class_310.method_1551().method_1531())).keySet().stream().map(id -> ((class_2960) id).path())
                .filter(path -> Arrays.stream(starts).anyMatch(path::startsWith)).sorted().toList();
    }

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
