/*
 * Tests the screenshot gallery grid and its detail view by writing PNGs and driving clicks, keys
 * and the mouse through Game. Every test starts with no open screen and an empty screenshots
 * folder. The grid's order and size limit are read from the textures that a frame draws.
 */
package net.almeren.snippet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GalleryTest {
    /** The confirm screen's Delete, and the detail view's buttons. */
    private static final String CONFIRM = "click 480 270", OPEN = "click 300 435", COPY = "click 380 435", DELETE = "click 460 435", EDIT = "504 435", CLOSE = "click 427 460";

    @BeforeAll
    static void start() throws Exception { Game.start(); }

    @BeforeEach
    void clear() throws Exception {
        Game.play("key 256");
        Game.clearScreenshots();
    }

    /** The newest first, from s<first> down to s<last>. */
    private static List<String> newest(int first, int last) {
        List<String> names = new ArrayList<>();
        // newest(21, 2) yields s21 down to s02, which is twenty names in the grid's order.
        for (int i = first; i >= last; i--) names.add(String.format("s%02d.png", i));
        return names;
    }

    @Test
    void gridShowsTheNewestTwentyAndActsOnThumbnails() throws Exception {
        assertTrue(Game.until("No screenshots found!", "key 71").contains("[look] text No screenshots found!"));
        Game.play("key 256");
        // Modification times rise with the index, so s21 is the newest and s00 the oldest.
        for (int i = 0; i < 22; i++) Game.png(String.format("s%02d.png", i), 10, 10, 0xFF808080).setLastModified(1_000_000L * (i + 1));
        Game.until("gallery/s02.png", "key 71");
        // Twenty-two files exist but twenty are drawn, so s01 and s00, the two oldest, are left
        // out.
        assertEquals(newest(21, 2), Game.textures());
        // After one scroll step of -1, the newest thumbnail is drawn at 42,10 at 100 by 100
        // pixels.
        assertTrue(Game.play("scroll 100 100 -1", "look").contains("[look] texture snippet:gallery/s21.png 42,10 100x100"));
        Game.play("scroll 100 100 1");

        // The first thumbnail: bottom-left copies, C copies the hovered one, bottom-right deletes.
        assertTrue(Game.until("clipboard!", "click 60 110").contains("[chat] Copied s21.png to clipboard!"));
        assertTrue(Game.until("clipboard!", "mouse 60 60", "key 67").contains("[chat] Copied s21.png to clipboard!"));
        String out = Game.play("click 120 110", "look");
        assertTrue(out.contains("[screen] Confirm Deletion") && out.contains("[look] text Are you sure you want to delete 's21.png'?"), out);
        Game.until("gallery/s01.png", CONFIRM);
        // With s21 deleted, s01 moves into the last slot, so the grid still holds twenty.
        assertEquals(newest(20, 1), Game.textures());
        // Delete (261) on the hovered one goes through the confirm screen too.
        Game.until("gallery/s00.png", "mouse 60 60", "key 261", CONFIRM);
        // The hovered thumbnail was s20 by then; its file is gone and s00 now fills the grid.
        assertEquals(newest(19, 0), Game.textures());
        assertFalse(Game.screenshot("s20.png").exists());
    }

    @Test
    void detailViewActsOnItsImage() throws Exception {
        File file = Game.png("d.png", 10, 10, 0xFF808080);
        Game.until("gallery/d.png", "key 71");
        // EDIT holds bare coordinates so it can follow both mouse and click; both buttons show
        // Coming Soon tooltips when hovered and open no screen when clicked.
        String out = Game.play("click 90 50", "mouse " + EDIT, "look", "click " + EDIT, "mouse 50 20", "look", "click 50 20");
        assertTrue(out.contains("[look] text d.png") && out.contains("[look] tooltip Coming Soon!") && out.contains("[look] tooltip Coming Soon! (WIP)"), out);
        assertFalse(out.contains("[screen]"), out);
        assertTrue(Game.play(OPEN).contains("[open] " + new File(Game.dir, "screenshots").getAbsolutePath()));
        assertTrue(Game.until("clipboard!", COPY).contains("[chat] Copied d.png to clipboard!"));
        // 370 270 is the confirm screen's Cancel, which returns to the detail view with the file
        // kept.
        assertTrue(Game.play(DELETE, "click 370 270", "look").contains("[look] text Open Folder") && file.exists());

        // The first Close goes from the detail view back to the grid, and the second leaves the
        // gallery for the world.
        assertTrue(Game.play(CLOSE, "look").contains("[look] text Screenshot Gallery"));
        assertTrue(Game.play(CLOSE).contains("[screen] world"));
        Game.until("gallery/d.png", "key 71");
        out = Game.until("No screenshots found!", "click 90 50", DELETE, CONFIRM);
        assertTrue(out.contains("[look] text No screenshots found!") && !file.exists(), out);
    }
}
