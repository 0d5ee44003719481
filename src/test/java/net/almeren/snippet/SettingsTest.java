/*
 * Drives the settings screen and the config loader against config/snippet.json in the game's temp
 * directory. The first test toggles and resets rows, then checks that Save writes the file and
 * updates the live static fields while Cancel changes neither. The second edits the file by hand
 * and checks which values load() takes from it.
 */
package net.almeren.snippet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.almeren.snippet.config.SnippetConfig;
import net.almeren.snippet.config.SnippetConfigScreen;

class SettingsTest {
    /** The settings screen's rows: Play Screenshot Sound, then Confirm Deletes; and its buttons. */
    private static final String SOUND = "click 300 45", CONFIRM = "click 300 95", RESET_CONFIRM = "click 550 95", SAVE = "click 300 460", CANCEL = "click 500 460";

    private static Path config;

    @BeforeAll
    static void start() throws Exception {
        Game.start();
        config = new File(Game.dir, "config/snippet.json").toPath();
    }

    @Test
    void screenSavesResetsAndCancels() throws Exception {
        // Key 79, once bound, opens the settings, and hovering the Confirm Deletes row shows its
        // tooltip.
        String out = Game.play("bind key.snippet.open_menu 79", "key 79", "mouse 300 95", "look");
        assertTrue(out.contains("[screen] Snippet Settings [Play Screenshot Sound: true] [Reset] [Auto Copy to Clipboard: false] [Reset] [Confirm Deletes: true]"), out);
        assertTrue(out.contains("[look] tooltip Show a confirmation screen before deleting screenshots."), out);
        out = Game.play(CONFIRM, SAVE);
        // Save writes confirmDeletes false and closes back to the world, so the delete right after
        // skips the confirm screen.
        assertTrue(out.endsWith("[screen] world\n") && Files.readString(config).contains("\"confirmDeletes\": false"), out);
        File file = Game.png("now.png", 2, 2, 0xFF000000);
        assertTrue(Game.play("chat /snippet delete now.png").contains("[chat] Deleted now.png") && !file.exists());

        // Opened from the gallery through modmenu this time, so Cancel returns to the gallery;
        // Reset restores Confirm Deletes to true while the sound row is toggled off.
        out = Game.play("key 71", "modmenu", RESET_CONFIRM, SOUND, "look");
        assertTrue(out.contains("[look] text Confirm Deletes: true") && out.contains("[look] text Play Screenshot Sound: false"), out);
        String saved = Files.readString(config);
        assertTrue(Game.play(CANCEL).contains("[screen] Screenshot Gallery"));
        // Cancel leaves the file byte for byte and the static sound field still true.
        assertEquals(saved, Files.readString(config));
        assertTrue(SnippetConfigScreen.playScreenshotSound);
        Game.play("modmenu", RESET_CONFIRM, SAVE);
        assertTrue(SnippetConfigScreen.confirmDeletes && Files.readString(config).contains("\"confirmDeletes\": true"));
    }

    @Test
    void fileLoadsWithDefaultsForWhatItLacks() throws Exception {
        Files.delete(config);
        SnippetConfig.load();
        // With the file gone, load writes a fresh one holding the defaults.
        assertTrue(Files.readString(config).contains("\"playScreenshotSound\": true"));

        Files.writeString(config, "{\"confirmDeletes\": false, \"enableLayeredScreenshots\": true}");
        SnippetConfig.load();
        // Keys the file lacks, such as playScreenshotSound, take their defaults.
        assertTrue(SnippetConfigScreen.enableLayeredScreenshots && SnippetConfigScreen.playScreenshotSound);
        assertFalse(SnippetConfigScreen.confirmDeletes);

        // A malformed file falls back to the defaults, and stays as it is.
        Files.writeString(config, "{\"confirmDeletes\" false}");
        SnippetConfig.load();
        assertTrue(SnippetConfigScreen.confirmDeletes && !SnippetConfigScreen.enableLayeredScreenshots);
        assertEquals("{\"confirmDeletes\" false}", Files.readString(config));

        Files.writeString(config, "");
        // An empty file is treated like a malformed one and yields the defaults.
        SnippetConfig.load();
        assertTrue(SnippetConfigScreen.confirmDeletes);
        assertFalse(SnippetConfigScreen.enableLayeredScreenshots);
    }
}
