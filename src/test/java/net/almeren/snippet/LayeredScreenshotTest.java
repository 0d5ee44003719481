/*
 * Checks that one press of the layered screenshot key writes eight PNGs, each showing only its own
 * layer. Parts are detected by sampling one fixed point per part. LAYERS gives the expected parts
 * per file, and LayerScreensTest reuses shownParts for its composite.
 */
package net.almeren.snippet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import net.almeren.snippet.config.SnippetConfig;

class LayeredScreenshotTest {
    /** A point inside each part that the stand-in frame draws. */
    private static final Map<String, int[]> PARTS = Map.of("nametags", new int[] {850, 210}, "hands", new int[] {1400, 700},
            "crosshair", new int[] {850, 475}, "hotbar", new int[] {800, 900}, "bars", new int[] {800, 850},
            "effects", new int[] {1550, 40}, "scoreboard", new int[] {1550, 450}, "chat", new int[] {100, 600});

    /** The parts that each file shows over the world. */
    private static final Map<String, String> LAYERS = Map.of("world", "", "hands", "hands", "hotbar", "hotbar", "gui", "bars crosshair",
            "chat", "chat", "effects", "effects", "nametags", "nametags", "scoreboard", "scoreboard");

    @Test
    void onePressWritesEachLayerAlone() throws Exception {
        Game.start();
        // Writing the setting and reloading turns layered capture on before the key is pressed.
        Files.writeString(new File(Game.dir, "config/snippet.json").toPath(), "{\"enableLayeredScreenshots\": true}");
        SnippetConfig.load();
        // A second press during the eight frames starts nothing.
        String out = Game.play("bind key.snippet.take_screenshot 80", "key 80", "key 80", "tick 6", "tick 10");
        Matcher saved = Pattern.compile("\\[chat\\] Saved layered screenshots as (\\S+)").matcher(out);
        assertTrue(saved.find(), out);
        // Eight files, one per LAYERS entry, show that the second press added none.
        assertEquals(8, new File(Game.dir, "screenshots").list().length);
        for (Map.Entry<String, String> layer : LAYERS.entrySet()) {
            assertEquals(layer.getValue(), shownParts(Game.read(Game.screenshot(saved.group(1) + "-" + layer.getKey() + ".png"))), layer.getKey());
        }
    }

    /** The parts that an image shows over the world, by name. */
    static String shownParts(BufferedImage image) {
        TreeSet<String> shown = new TreeSet<>();
        PARTS.forEach((part, at) -> {
            // Alpha is masked off, and any colour other than 0x3C8A3C at a part's point counts as
            // shown; the TreeSet keeps names sorted, so the GUI file gives "bars crosshair".
            if ((image.getRGB(at[0], at[1]) & 0xFFFFFF) != 0x3C8A3C) shown.add(part);
        });
        return String.join(" ", shown);
    }
}
