package net.almeren.snippet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_5250;

class StartTest {
    @BeforeAll
    static void start() throws Exception { Game.start(); }

    @Test
    void startWritesDefaultConfigAndLogs() throws Exception {
        String config = Files.readString(new File(Game.dir, "config/snippet.json").toPath());
        assertTrue(config.contains("\"confirmDeletes\": true") && config.contains("\"enableLayeredScreenshots\": false"), config);
        assertTrue(Game.printed().contains("Initializing Snippet Mod!"));
    }

    @Test
    void galleryKeyOpensAndEscapeCloses() throws Exception {
        assertTrue(Game.play("key 71").contains("[screen] Screenshot Gallery [Close]"));
        assertTrue(Game.play("key 256").contains("[screen] world"));
    }

    @Test
    void gameScreenshotKeyGivesChatButtons() throws Exception {
        String out = Game.play("key 291");
        Matcher saved = Pattern.compile("\\[chat\\] You took a screenshot\\. \\[COPY\\] \\[OPEN\\] \\[VIEW\\] \\[DELETE\\]").matcher(out);
        assertTrue(saved.find(), out);
        assertEquals(List.of("/snippet copy F", "/snippet open F", "/snippet view F", "/snippet delete F"), commands(newestChatLine(), newestFile().getName()));
    }

    @Test
    void boundScreenshotKeyTakesOneScreenshot() throws Exception {
        int before = count();
        Game.play("bind key.snippet.take_screenshot 80");
        String out = Game.play("key 80", "tick 2");
        assertEquals(before + 1, count());
        assertTrue(out.contains("[chat] You took a screenshot. [COPY] [OPEN] [VIEW] [DELETE]"), out);
    }

    @Test
    void blurCheckRunsOverTheScreenClass() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        BlurCheck.main(new String[0]);
        System.setOut(out);
        // The stand-in Screen, like the game's under intermediary names, declares no such method.
        assertEquals("", printed.toString());
    }

    private static int count() {
        String[] names = new File(Game.dir, "screenshots").list();
        return names == null ? 0 : names.length;
    }

    private static File newestFile() {
        File newest = null;
        for (File file : new File(Game.dir, "screenshots").listFiles()) if (newest == null || file.getName().compareTo(newest.getName()) > 0) newest = file;
        return newest;
    }

    private static class_2561 newestChatLine() {
        List<class_2561> lines = class_310.method_1551().field_1705.method_1743().lines;
        return lines.get(lines.size() - 1);
    }

    /** The commands that a chat line's buttons run, with the file name as F. */
    static List<String> commands(class_2561 line, String file) {
        List<String> commands = new ArrayList<>();
        for (class_2561 part : ((class_5250) line).siblings) {
            class_5250 button = (class_5250) part;
            if (button.style.clickEvent() != null) commands.add(button.style.clickEvent().value().replace(file, "F"));
        }
        return commands;
    }
}
