/*
 * Exercises the image editor, its save screen and Back by clicking at fixed screen coordinates
 * through Game. A screen point (x, y) hits image pixel ((x - 27) / 8, (y - 40) / 8), rounded down;
 * for example, 471 204 gives (55, 20). The saved PNG is read back to check where each stroke
 * landed.
 */
package net.almeren.snippet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.class_1011;
import net.minecraft.class_310;

class EditorTest {
    /** The toolbar. A 100x50 image is drawn 8 times larger at (27, 40). */
    private static final String DRAW = "click 239 20", SCISSORS = "click 314 20", CROP = "click 389 20", COLOR = "click 464 20", SIZE = "click 539 20", SAVE = "click 614 20";
    /** The save screen's buttons. */
    private static final String SAVE_AS = "click 377 260", CANCEL = "click 477 260";
    private static final String BACK = "click 427 460";

    @BeforeAll
    static void start() throws Exception { Game.start(); }

    private static String clearName(int length) throws Exception {
        // Key 259 (Backspace) removes one character per press, so the count must match the name's
        // length to leave the field empty.
        for (int i = 0; i < length; i++) Game.play("key 259");
        return Game.play("look");
    }

    @Test
    void editorDrawsErasesCropsAndSavesUnderTheDefaultName() throws Exception {
        Game.png("pic.png", 100, 50, 0xFFFFFFFF);
        class_310.method_1551().method_1507(new SnippetImageEditorScreen(null, new SnippetGalleryScreen.ScreenshotEntry("pic.png", null, 100, 50)));
        // Blue at image pixel (55, 20) with size 3; green at (70, 20) with size 5; clear at (80, 30).
        Game.play(DRAW, "click 471 204", COLOR, SIZE, "click 591 204", SCISSORS, "click 671 284");
        // A selection from image pixel (50, 15) to past the right edge, which clamps it to column 99.
        Game.play(CROP, "drag 427 160 850 320", CROP);
        String out = Game.play(SAVE, "look");
        assertTrue(out.contains("[screen] Save As New [Save] [Cancel]") && out.matches("(?s).*\\[look] text \\S+_edited\n.*"), out);
        // Twenty-six backspaces empty the field, yet the save below still yields a file ending in
        // _edited.png, so an empty name falls back to the default.
        out = clearName(26);
        assertTrue(out.contains("[look] text \n"), out);
        out = Game.until("clipboard!", SAVE_AS);
        assertTrue(out.contains("[screen] Screenshot Gallery"), out);
        File[] saved = new File(Game.dir, "screenshots").listFiles((dir, name) -> name.endsWith("_edited.png"));
        assertEquals(1, saved.length);
        assertTrue(out.contains("[chat] Copied " + saved[0].getName() + " to clipboard!"), out);

        BufferedImage image = Game.read(saved[0]);
        // The crop runs from (50, 15) to the clamped (99, 35): 99 - 50 = 49 wide and 35 - 15 = 20
        // tall, so the end column and row are not kept.
        assertEquals("49x20", image.getWidth() + "x" + image.getHeight());
        // Cropped coordinates are image coordinates minus (50, 15): blue at (55, 20) lands at (5,
        // 5) and reaches (4, 4) but not (3, 3); green at (70, 20) lands at (20, 5) and with size 5
        // reaches column 18 but not 17.
        assertEquals(0xFF0000FF, image.getRGB(4, 4));
        assertEquals(0xFFFFFFFF, image.getRGB(3, 3));
        assertEquals(0xFF00FF00, image.getRGB(18, 3));
        assertEquals(0xFFFFFFFF, image.getRGB(17, 3));
        // Clearing leaves full transparency: (80, 30) lands at (30, 15), so (31, 16) reads 0 while
        // (27, 16) stays white.
        assertEquals(0, image.getRGB(31, 16));
        assertEquals(0xFFFFFFFF, image.getRGB(27, 16));
    }

    @Test
    void backFreesTheImageAndGoesBack() throws Exception {
        Game.png("back.png", 4, 4, 0xFFFFFFFF);
        List<String> held = Game.held("editor_temp");
        class_310.method_1551().method_1507(new SnippetImageEditorScreen(new SnippetGalleryScreen(null), new SnippetGalleryScreen.ScreenshotEntry("back.png", null, 4, 4)));
        // Opening the editor registers one texture whose path starts with editor_temp, and Back
        // must release it, leaving the list as before.
        assertEquals(held.size() + 1, Game.held("editor_temp").size());
        assertTrue(Game.play(BACK).endsWith("[screen] Screenshot Gallery [Close]\n"));
        assertEquals(held, Game.held("editor_temp"));
    }

    @Test
    void saveScreenAddsPngOnceAndCancelGoesBack() throws Exception {
        class_1011 image = new class_1011(class_1011.class_1012.field_4997, 3, 2, false);
        class_310.method_1551().method_1507(new SnippetGalleryScreen(null));
        for (String typed : new String[] {"mine", "shot.png"}) {
            // The parent is the screen open at that moment, the gallery set just above, which is
            // where Cancel returns.
            class_310.method_1551().method_1507(new SnippetSaveScreen(class_310.method_1551().field_1755, image, "x_edited.png"));
            // The name field starts as x_edited, eight characters, so eight backspaces empty it.
            clearName(8);
            Game.until("clipboard!", "type " + typed, SAVE_AS);
        }
        // A typed name without .png gets the extension appended, and one already ending in .png is
        // not doubled.
        assertTrue(Game.screenshot("mine.png").exists() && Game.screenshot("shot.png").exists() && !Game.screenshot("shot.png.png").exists());
        class_310.method_1551().method_1507(new SnippetSaveScreen(class_310.method_1551().field_1755, image, "x_edited.png"));
        assertTrue(Game.play(CANCEL).contains("[screen] Screenshot Gallery"));
    }
}
