/*
 * Opens the layer editor and the layers screen directly on one layer file and checks what each
 * saves. The entry passed in carries only the file name and a 1x1 size. From that name, each
 * screen must find the file's sibling layers.
 */
package net.almeren.snippet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.almeren.snippet.config.SnippetConfigScreen;
import net.minecraft.class_310;

class LayerScreensTest {
    @BeforeAll
    static void start() throws Exception { Game.start(); }

    private static void open(String screen, String file) {
        SnippetGalleryScreen.ScreenshotEntry entry = new SnippetGalleryScreen.ScreenshotEntry(file, null, 1, 1);
        class_310.method_1551().method_1507(screen.equals("editor") ? new SnippetLayerEditorScreen(null, entry) : new SnippetLayersGuiScreen(null, entry));
    }

    @Test
    void layerEditorBlendsTheChosenLayersOverTheWorld() throws Exception {
        Game.png("base-world.png", 4, 1, 0xFF646464);
        Game.png("base-hands.png", 4, 1, 0xFFFF0000);
        Game.png("base-chat.png", 4, 1, 0x800000FF);
        // Opened on a layer file; Hands off, then Save Merged.
        open("editor", "base-hands.png");
        // 790 40 switches Hands off, and 790 435 is Save Merged, which writes the file and returns
        // to the world.
        String out = Game.play("click 790 40", "click 790 435");
        Matcher saved = Pattern.compile("\\[chat] Saved merged screenshot as (base-merged-\\d{6}\\.png)").matcher(out);
        assertTrue(saved.find() && out.contains("[screen] world"), out);
        // No world_, hands_ or chat_ texture is still held after saving. In the blend below, alpha
        // 128 over grey 100 gives red 100·127/255 ≈ 49.8 → 0x31 and blue 128 + 49.8 ≈ 177.8 →
        // 0xB1; the red hands are absent because Hands was off.
        assertEquals(List.of(), Game.held("world_", "hands_", "chat_"));
        // Half-transparent blue over the opaque grey.
        assertEquals(0xFF3131B1, Game.read(Game.screenshot(saved.group(1))).getRGB(0, 0));
    }

    @Test
    void layersScreenComposesTheChosenLayersAndViewsThem() throws Exception {
        SnippetConfigScreen.enableLayeredScreenshots = true;
        // Key 80, bound to the mod's screenshot key, starts a layered capture that eight ticks let
        // finish.
        String out = Game.play("bind key.snippet.take_screenshot 80", "key 80", "tick 8");
        Matcher time = Pattern.compile("Saved layered screenshots as (\\S+)").matcher(out);
        assertTrue(time.find(), out);
        // Opened on the GUI layer; Hands off, then Save Composite Image.
        open("layers", time.group(1) + "-gui.png");
        String composite = time.group(1) + "-composite.png";
        // 360 190 switches Hands off and 427 270 saves the composite, after which the gallery's
        // detail view opens on it.
        out = Game.until("[look] text " + composite, "click 360 190", "click 427 270");
        assertTrue(out.contains("[chat] Saved composite image: " + composite) && out.contains("[look] text Open Folder"), out);
        assertEquals("bars chat crosshair effects hotbar nametags", LayeredScreenshotTest.shownParts(Game.read(Game.screenshot(composite))));
    }
}
