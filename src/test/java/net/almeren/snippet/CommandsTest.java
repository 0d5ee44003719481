/*
 * Drives the /snippet copy, open, view and delete commands and the rewritten server screenshot
 * message through Game, then checks the printed output, the clipboard and the screenshots folder.
 * A file written beside that folder gives the path-escape cases a real target that must stay
 * untouched. After each test the config is reloaded from disk and Escape is pressed, so setting
 * changes and open screens do not carry into the next test.
 */
package net.almeren.snippet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.almeren.snippet.config.SnippetConfig;
import net.almeren.snippet.config.SnippetConfigScreen;

class CommandsTest {
    /** The confirm screen's buttons. */
    private static final String CANCEL = "click 370 270", DELETE = "click 480 270";

    @BeforeAll
    static void start() throws Exception {
        Game.start();
        // options.txt sits one level above screenshots, so "../options.txt" names an existing file
        // that copy and delete must still refuse.
        Files.writeString(new File(Game.dir, "options.txt").toPath(), "outside the screenshots folder");
    }

    @AfterEach
    void defaults() throws Exception {
        // Reloading from the file undoes in-memory tweaks that tests make, such as
        // autoCopyToClipboard, playScreenshotSound or confirmDeletes.
        SnippetConfig.load();
        // Key 256 (Escape) closes whatever screen a test left open.
        Game.play("key 256");
    }

    private static int clipboardWidth() throws Exception {
        // Reads the clipboard in the image flavor that ImageTransferable offers; the tests give
        // each image a distinct width (7, 9), so the width alone shows which file was copied.
        return ((Image) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.imageFlavor)).getWidth(null);
    }

    @Test
    void copyPutsTheImageOnTheClipboard() throws Exception {
        Game.png("2026-12-17_14.30.00.png", 7, 5, 0xFFFF0000);
        String out = Game.until("clipboard!", "chat /snippet copy 2026-12-17_14.30.00.png");
        assertTrue(out.contains("[chat] Copied 2026-12-17_14.30.00.png to clipboard!"), out);
        assertEquals(7, clipboardWidth());
    }

    @Test
    void copyFailsOnMissingNonImageAndOutsideFiles() throws Exception {
        Game.png("real.png", 2, 2, 0xFF000000);
        Files.writeString(Game.screenshot("notes.png").toPath(), "not an image");
        // Three failure cases: no such file, a .png holding text, and a quoted path that climbs
        // out of the screenshots folder.
        for (String file : List.of("missing.png", "notes.png", "\"../options.txt\"")) {
            assertTrue(Game.until("[chat] Failed to copy image!", "chat /snippet copy " + file).contains("[chat] Failed to copy image!"), file);
        }
    }

    @Test
    void openOpensTheScreenshotsFolder() throws Exception {
        // Whatever file is named, open prints the screenshots folder itself; the trailing newline
        // rules out a longer path that merely starts with it.
        assertTrue(Game.play("chat /snippet open any.png").contains("[open] " + new File(Game.dir, "screenshots").getAbsolutePath() + "\n"));
    }

    @Test
    void viewOpensTheGalleryOnThatFileOrOnTheGrid() throws Exception {
        Game.png("view.me.png", 4, 4, 0xFF00FF00);
        String out = Game.until("[look] text view.me.png", "chat /snippet view view.me.png");
        assertTrue(out.contains("[screen] Screenshot Gallery") && out.contains("[look] text Open Folder"), out);
        Game.play("key 256");
        // A missing name falls back to the thumbnail grid, which draws textures but has no Open
        // Folder button.
        out = Game.until("[look] texture snippet:gallery/view.me.png", "chat /snippet view nothing.png");
        assertFalse(out.contains("Open Folder"), out);
    }

    @Test
    void deleteWithConfirmation() throws Exception {
        File file = Game.png("del.a.png", 2, 2, 0xFF000000);
        String out = Game.play("chat /snippet delete del.a.png", CANCEL);
        assertTrue(out.contains("[screen] Confirm Deletion [Cancel] [Delete]") && file.exists() && !out.contains("Deleted"), out);
        out = Game.play("chat /snippet delete del.a.png", DELETE);
        assertTrue(out.contains("[chat] Deleted del.a.png") && !file.exists(), out);
        out = Game.play("chat /snippet delete \"../options.txt\"");
        // A path outside the folder fails at once, before any confirm screen opens.
        assertTrue(out.contains("[chat] Failed to delete ../options.txt") && !out.contains("[screen] Confirm"), out);
    }

    @Test
    void deleteWithoutConfirmation() throws Exception {
        // This sets the screen's static field directly without saving it, so the @AfterEach reload
        // restores it.
        SnippetConfigScreen.confirmDeletes = false;
        File file = Game.png("del.b.png", 2, 2, 0xFF000000);
        assertTrue(Game.play("chat /snippet delete del.b.png").contains("[chat] Deleted del.b.png") && !file.exists());
        assertTrue(Game.play("chat /snippet delete del.b.png").contains("[chat] Failed to delete del.b.png"));
        assertTrue(Game.play("chat /snippet delete \"../options.txt\"").contains("[chat] Failed to delete ../options.txt"));
        assertTrue(new File(Game.dir, "options.txt").exists());
    }

    @Test
    void serverScreenshotMessageGetsButtonsThatRun() throws Exception {
        // With auto-copy on, the message alone copies the file; the width 9 check below confirms
        // this before any button is clicked.
        SnippetConfig.get().autoCopyToClipboard = true;
        File file = Game.png("2026-12-17_14.31.00.png", 9, 3, 0xFF0000FF);
        String out = Game.play("server Saved screenshot as 2026-12-17_14.31.00.png");
        assertTrue(out.contains("[sound] ") && out.contains("[chat] You took a screenshot. [COPY] [OPEN] [VIEW] [DELETE]"), out);
        // chatCommands swaps the file name for F, so this compares the four click commands
        // independent of the exact name.
        assertEquals(List.of("/snippet copy F", "/snippet open F", "/snippet view F", "/snippet delete F"), Game.chatCommands(file.getName()));
        assertEquals(9, clipboardWidth());

        assertTrue(Game.until("clipboard!", "chatclick [COPY]").contains("[chat] Copied 2026-12-17_14.31.00.png to clipboard!"));
        assertTrue(Game.play("chatclick [OPEN]").contains("[open] "));
        assertTrue(Game.until("[look] text 2026-12-17_14.31.00.png", "chatclick [VIEW]").contains("[look] text Open Folder"));
        // Escape closes the gallery that VIEW opened so the chat button can be clicked, and DELETE
        // then answers the confirm screen.
        Game.play("key 256", "chatclick [DELETE]", DELETE);
        assertFalse(file.exists());
    }

    @Test
    void otherServerMessagesPassAndSoundFollowsItsSetting() throws Exception {
        String out = Game.play("server Hello there");
        assertTrue(out.contains("[chat] Hello there") && !out.contains("[sound]"), out);
        SnippetConfig.get().playScreenshotSound = false;
        out = Game.play("server Saved screenshot as x.png");
        // A message without the screenshot phrase passes unchanged and silent; with the sound
        // setting off, the screenshot message is still rewritten and only the sound is dropped.
        assertTrue(out.contains("[chat] You took a screenshot.") && !out.contains("[sound]"), out);
    }
}
