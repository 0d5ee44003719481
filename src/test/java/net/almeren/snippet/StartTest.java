/*
 * Checks what starting the game with the mod does: the default config file, the init log line, the
 * gallery key and Escape. It also checks screenshots taken with the game's own key and with the
 * mod's bound key; both post the chat line with four buttons.
 */
package net.almeren.snippet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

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
        // Key 291 is the game's own screenshot key, and the mod rewrites its chat message with
        // buttons.
        String out = Game.play("key 291");
        assertTrue(out.contains("[chat] You took a screenshot. [COPY] [OPEN] [VIEW] [DELETE]"), out);
        assertEquals(List.of("/snippet copy F", "/snippet open F", "/snippet view F", "/snippet delete F"), Game.chatCommands(newestFile().getName()));
    }

    @Test
    void boundScreenshotKeyTakesOneScreenshot() throws Exception {
        int before = count();
        Game.play("bind key.snippet.take_screenshot 80");
        // Two ticks after the press let the screenshot finish, and exactly one new file is
        // expected.
        String out = Game.play("key 80", "tick 2");
        assertEquals(before + 1, count());
        assertTrue(out.contains("[chat] You took a screenshot. [COPY] [OPEN] [VIEW] [DELETE]"), out);
    }

    @Test
    void blurCheckRunsOverTheScreenClass() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped so that only BlurCheck's output is captured, then restored to
        // Game's stream.
        System.setOut(new PrintStream(printed));
        BlurCheck.main(new String[0]);
        System.setOut(out);
        // The stand-in Screen, like the game's under intermediary names, declares no such method.
        assertEquals("", printed.toString());
    }

    private static int count() {
        String[] names = new File(Game.dir, "screenshots").list();
        // Before any screenshot the folder may not exist, and list() then returns null.
        return names == null ? 0 : names.length;
    }

    private static File newestFile() {
        File newest = null;
        // The largest file name counts as newest, because names are compared as strings rather
        // than by modification time.
        for (File file : new File(Game.dir, "screenshots").listFiles()) if (newest == null || file.getName().compareTo(newest.getName()) > 0) newest = file;
        return newest;
    }
}
