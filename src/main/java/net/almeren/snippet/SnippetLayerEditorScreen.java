/*
 * Shows a screenshot's world image with up to seven overlay images stacked on top. The user can
 * switch each overlay on or off and write the enabled ones, composited, to a new PNG in the
 * screenshots folder. The constructor reduces the chosen file name to a base name. loadLayers
 * reads base-world.png, or base.png if that is missing, and each base-<layer>.png, keeping the
 * images in layers and their texture ids in layerTextures under the same keys. The show flags,
 * flipped by the buttons, decide both which overlays method_25394 draws and which ones
 * saveMergedScreenshot blends, in the same fixed order.
 */
package net.almeren.snippet;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class SnippetLayerEditorScreen extends class_437 {
    private final class_437 parent;
    private final String baseName;
    private final File screenshotsDir;
    
    private class_1011 worldImage;
    private class_2960 previewIdentifier;
    private class_1043 previewTexture;

    // Toggle states for layers
    private boolean showHands = true;
    private boolean showHotbar = true;
    private boolean showGui = true;
    private boolean showChat = true;
    private boolean showEffects = true;
    private boolean showNametags = true;
    private boolean showScoreboard = true;

    private final Map<String, class_1011> layers = new HashMap<>();
    private final Map<String, class_2960> layerTextures = new HashMap<>();
    private class_2960 worldTextureId;

    public SnippetLayerEditorScreen(class_437 parent, SnippetGalleryScreen.ScreenshotEntry entry) {
        super(class_2561.method_43470("Layer Editor"));
        this.parent = parent;
        this.screenshotsDir = new File(class_310.method_1551().field_1697, "screenshots");
        
        // Parse base name (e.g. "<base>" from "<base>-world.png")
        String name = entry.name.replace(".png", "");
        // Only suffixes at the end are cut: "shot-world.png" becomes "shot", and so does
        // "shot-merged.png". The replace above removes every ".png" in the name, not just the last
        // one.
        if (name.endsWith("-merged")) name = name.substring(0, name.length() - 7);
        if (name.endsWith("-world")) name = name.substring(0, name.length() - 6);
        // Each layer suffix is tested once, in list order, against the shrinking name, so
        // "shot-hotbar.png" gives "shot". A name with none of these suffixes is kept whole.
        for (String suffix : new String[]{"-hands", "-hotbar", "-gui", "-chat", "-effects", "-nametags", "-scoreboard"}) {
            if (name.endsWith(suffix)) {
                name = name.substring(0, name.length() - suffix.length());
            }
        }
        this.baseName = name;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // loadLayers runs on every init but skips whatever is already loaded.
        loadLayers();
        
        int btnWidth = 100;
        int btnHeight = 20;
        int margin = 10;
        // The toggles stack down the right edge from y 30 in steps of 22, a 20-pixel button plus a
        // 2-pixel gap, so the seventh starts at y 162.
        int currentY = 30;

        // Toggle Buttons
        this.method_37063(class_4185.method_46430(getToggleText("Hands", showHands), button -> {
            // The label is fixed when the button is created, so it is rebuilt from the new state
            // here.
            showHands = !showHands; button.method_25355(getToggleText("Hands", showHands));
        }).method_46434(this.field_22789 - btnWidth - margin, currentY, btnWidth, btnHeight).method_46431());
        currentY += 22;

        this.method_37063(class_4185.method_46430(getToggleText("Hotbar", showHotbar), button -> {
            showHotbar = !showHotbar; button.method_25355(getToggleText("Hotbar", showHotbar));
        }).method_46434(this.field_22789 - btnWidth - margin, currentY, btnWidth, btnHeight).method_46431());
        currentY += 22;

        this.method_37063(class_4185.method_46430(getToggleText("GUI", showGui), button -> {
            showGui = !showGui; button.method_25355(getToggleText("GUI", showGui));
        }).method_46434(this.field_22789 - btnWidth - margin, currentY, btnWidth, btnHeight).method_46431());
        currentY += 22;

        this.method_37063(class_4185.method_46430(getToggleText("Chat", showChat), button -> {
            showChat = !showChat; button.method_25355(getToggleText("Chat", showChat));
        }).method_46434(this.field_22789 - btnWidth - margin, currentY, btnWidth, btnHeight).method_46431());
        currentY += 22;

        this.method_37063(class_4185.method_46430(getToggleText("Effects", showEffects), button -> {
            showEffects = !showEffects; button.method_25355(getToggleText("Effects", showEffects));
        }).method_46434(this.field_22789 - btnWidth - margin, currentY, btnWidth, btnHeight).method_46431());
        currentY += 22;

        this.method_37063(class_4185.method_46430(getToggleText("Nametags", showNametags), button -> {
            showNametags = !showNametags; button.method_25355(getToggleText("Nametags", showNametags));
        }).method_46434(this.field_22789 - btnWidth - margin, currentY, btnWidth, btnHeight).method_46431());
        currentY += 22;

        this.method_37063(class_4185.method_46430(getToggleText("Scoreboard", showScoreboard), button -> {
            showScoreboard = !showScoreboard; button.method_25355(getToggleText("Scoreboard", showScoreboard));
        }).method_46434(this.field_22789 - btnWidth - margin, currentY, btnWidth, btnHeight).method_46431());

        // Save / Cancel Buttons
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Save Merged"), button -> {
            // Saves before closing back to parent. A failed write is only logged.
            saveMergedScreenshot();
            this.method_25419();
        }).method_46434(this.field_22789 - btnWidth - margin, this.field_22790 - 55, btnWidth, btnHeight).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), button -> this.method_25419())
                .method_46434(this.field_22789 - btnWidth - margin, this.field_22790 - 30, btnWidth, btnHeight).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xCC000000);

        // Render preview
        if (this.worldTextureId != null && worldImage != null) {
            int maxW = this.field_22789 - 150; // leave space for buttons
            int maxH = this.field_22790 - 40;
            
            float scaleW = (float) maxW / worldImage.method_4307();
            float scaleH = (float) maxH / worldImage.method_4323();
            // The tighter axis decides the scale. On a 900x500 screen a 1920x1080 image gets
            // scaleW 0.390625 and scaleH about 0.426, so it is drawn 750x421.
            float scale = Math.min(scaleW, scaleH);

            int w = (int) (worldImage.method_4307() * scale);
            int h = (int) (worldImage.method_4323() * scale);

            // The image is centred inside the preview area and shifted right by 10; with the
            // numbers above, x is 10 and y is 39.
            int x = (maxW - w) / 2 + 10;
            int y = (this.field_22790 - h) / 2;

            // Draw base world layer
            context.method_25290(class_1921::method_62277, worldTextureId, x, y, 0, 0, w, h, w, h);

            // Overlay layers based on toggles
            if (showHands && layerTextures.containsKey("hands")) {
                context.method_25290(class_1921::method_62277, layerTextures.get("hands"), x, y, 0, 0, w, h, w, h);
            }
            // The overlays draw in the order hands, hotbar, gui, chat, effects, nametags,
            // scoreboard, so later ones cover earlier ones. saveMergedScreenshot blends in the
            // same order.
            if (showHotbar && layerTextures.containsKey("hotbar")) {
                context.method_25290(class_1921::method_62277, layerTextures.get("hotbar"), x, y, 0, 0, w, h, w, h);
            }
            if (showGui && layerTextures.containsKey("gui")) {
                context.method_25290(class_1921::method_62277, layerTextures.get("gui"), x, y, 0, 0, w, h, w, h);
            }
            if (showChat && layerTextures.containsKey("chat")) {
                context.method_25290(class_1921::method_62277, layerTextures.get("chat"), x, y, 0, 0, w, h, w, h);
            }
            if (showEffects && layerTextures.containsKey("effects")) {
                context.method_25290(class_1921::method_62277, layerTextures.get("effects"), x, y, 0, 0, w, h, w, h);
            }
            if (showNametags && layerTextures.containsKey("nametags")) {
                context.method_25290(class_1921::method_62277, layerTextures.get("nametags"), x, y, 0, 0, w, h, w, h);
            }
            if (showScoreboard && layerTextures.containsKey("scoreboard")) {
                context.method_25290(class_1921::method_62277, layerTextures.get("scoreboard"), x, y, 0, 0, w, h, w, h);
            }
            
            // Draw border
            context.method_49601(x - 1, y - 1, w + 2, h + 2, 0xFFFFFFFF);
        } else {
            // This text appears when neither the -world.png nor the plain .png file could be read
            // for the base name.
            context.method_27534(this.field_22793, class_2561.method_43470("Could not load layered images."), this.field_22789 / 2, this.field_22790 / 2, 0xFF5555);
        }

        // field_22785 holds the title passed to super in the constructor.
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 10, 0xFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    private class_2561 getToggleText(String name, boolean state) {
        // The § codes colour ON green and OFF red.
        return class_2561.method_43470(name + ": " + (state ? "§aON" : "§cOFF"));
    }

    /**
     * The images and their textures are read and registered only once, each under an id with the
     * current time in it, so a re-init keeps them.
     */
    private void loadLayers() {
        if (worldImage == null) {
            worldImage = loadImage("-world.png");
            if (worldImage == null) worldImage = loadImage(".png"); // Fallback for non-layered screenshots
        }
        // The id is only made once worldImage exists, so a missing world image leaves
        // worldTextureId null and method_25394 shows the error text.
        if (worldImage != null && worldTextureId == null) {
            worldTextureId = class_2960.method_60655("snippet", "world_" + System.currentTimeMillis());
            this.field_22787.method_1531().method_4616(worldTextureId, new class_1043(worldImage));
        }

        String[] layerNames = {"hands", "hotbar", "gui", "chat", "effects", "nametags", "scoreboard"};
        for (String ln : layerNames) {
            // Nothing is stored for a missing file, so each init tries again to read layers that
            // were not found.
            if (layers.containsKey(ln)) continue;
            class_1011 img = loadImage("-" + ln + ".png");
            if (img != null) {
                layers.put(ln, img);
                // Each id joins the layer name and the time, so the seven ids registered in one
                // pass differ from each other.
                class_2960 id = class_2960.method_60655("snippet", ln + "_" + System.currentTimeMillis());
                this.field_22787.method_1531().method_4616(id, new class_1043(img));
                layerTextures.put(ln, id);
            }
        }
    }

    private class_1011 loadImage(String suffix) {
        // The path is baseName plus the suffix: "shot" and "-hands.png" give shot-hands.png.
        File file = new File(screenshotsDir, baseName + suffix);
        // A missing file returns null without logging; only a failed read is logged.
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                return class_1011.method_4309(in);
            } catch (Exception e) {
                SnippetClient.LOGGER.error("Failed to load layer: " + file.getName(), e);
            }
        }
        return null;
    }

    private void saveMergedScreenshot() {
        if (worldImage == null) return;
        
        // merged takes worldImage's format and size, and method_4317 is called with worldImage
        // before any layer is applied. The overlays are written into merged only, never into
        // worldImage.
        class_1011 merged = new class_1011(worldImage.method_4318(), worldImage.method_4307(), worldImage.method_4323(), false);
        merged.method_4317(worldImage);

        // Each enabled overlay is applied to the result of the one before. A layer that was never
        // loaded gives null here, and applyLayer skips it.
        if (showHands) applyLayer(merged, layers.get("hands"));
        if (showHotbar) applyLayer(merged, layers.get("hotbar"));
        if (showGui) applyLayer(merged, layers.get("gui"));
        if (showChat) applyLayer(merged, layers.get("chat"));
        if (showEffects) applyLayer(merged, layers.get("effects"));
        if (showNametags) applyLayer(merged, layers.get("nametags"));
        if (showScoreboard) applyLayer(merged, layers.get("scoreboard"));

        // The HHmmss time separates saves from the same base unless two fall in the same second,
        // for example shot-merged-142530.png.
        String newName = baseName + "-merged-" + new SimpleDateFormat("HHmmss").format(new Date()) + ".png";
        File outFile = new File(screenshotsDir, newName);
        try {
            merged.method_4325(outFile);
            // This line is reached only if method_4325 did not throw; the new name is then
            // reported through field_1724.
            this.field_22787.field_1724.method_7353(class_2561.method_43470("Saved merged screenshot as " + newName), false);
        } catch (Exception e) {
            SnippetClient.LOGGER.error("Failed to save merged screenshot", e);
        }
        // merged is closed whether or not the write succeeded.
        merged.close();
    }

    private void applyLayer(class_1011 dest, class_1011 src) {
        // A layer of a different size is skipped entirely rather than scaled.
        if (src == null || dest.method_4307() != src.method_4307() || dest.method_4323() != src.method_4323()) return;
        
        for (int y = 0; y < src.method_4323(); y++) {
            for (int x = 0; x < src.method_4307(); x++) {
                int color = src.method_61940(x, y);
                // Alpha is the top byte of the pixel int. A value of 0 leaves dest unchanged, 255
                // overwrites it, and anything in between is blended.
                int alpha = (color >> 24) & 0xFF;
                if (alpha > 0) {
                    if (alpha == 255) {
                        dest.method_61941(x, y, color);
                    } else {
                        // Simple alpha blending
                        int destColor = dest.method_61940(x, y);
                        dest.method_61941(x, y, blend(color, destColor));
                    }
                }
            }
        }
    }
    
    private int blend(int fg, int bg) {
        // Source-over compositing on 8-bit values. With fg alpha 128 and a channel of 255 over an
        // opaque bg whose channel is 0, outAlpha is 128 + 255 * 127 / 255 = 255 and the channel is
        // (255 * 128 + 0) / 255 = 128.
        int alphaSrc = (fg >> 24) & 0xFF;
        // applyLayer already handles alpha 0 and 255 itself; these returns make blend give the
        // right result when called alone.
        if (alphaSrc == 255) return fg;
        if (alphaSrc == 0) return bg;
        
        int alphaDst = (bg >> 24) & 0xFF;
        int outAlpha = alphaSrc + (alphaDst * (255 - alphaSrc) / 255);
        if (outAlpha == 0) return 0;
        
        int r = blendChannel((fg >> 16) & 0xFF, (bg >> 16) & 0xFF, alphaSrc, alphaDst, outAlpha);
        int g = blendChannel((fg >> 8) & 0xFF, (bg >> 8) & 0xFF, alphaSrc, alphaDst, outAlpha);
        int b = blendChannel(fg & 0xFF, bg & 0xFF, alphaSrc, alphaDst, outAlpha);
        
        return (outAlpha << 24) | (r << 16) | (g << 8) | b;
    }
    
    private int blendChannel(int src, int dst, int alphaSrc, int alphaDst, int outAlpha) {
        // This is a weighted average whose weights sum to outAlpha, so the result stays within 0
        // to 255. Integer division rounds down.
        return ((src * alphaSrc) + (dst * alphaDst * (255 - alphaSrc) / 255)) / outAlpha;
    }

    @Override
    public void method_25419() {
        if (previewIdentifier != null) {
            this.field_22787.method_1531().method_4615(previewIdentifier);
        }
        // Destroying a texture also frees the image that it shows.
        if (worldTextureId != null) this.field_22787.method_1531().method_4615(worldTextureId);
        // Every registered layer id is released the same way.
        layerTextures.values().forEach(this.field_22787.method_1531()::method_4615);
        if (worldImage != null) worldImage.close();
        for (class_1011 img : layers.values()) {
            if (img != null) img.close();
        }
        // Both Save Merged and Cancel end here, returning to parent.
        this.field_22787.method_1507(parent);
    }
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // The dimmed background is drawn in render instead
    }
}
