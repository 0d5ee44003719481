/*
 * Lets the user switch six layer flags with buttons, then builds one image from layer files saved
 * next to a screenshot. composeAndSave derives a base name from the entry and loads the "-world"
 * image, or the entry's own file if there is none. It copies that image and pastes onto the copy
 * each enabled layer's pixels that differ from the base, then writes "<base>-composite.png". It
 * then posts a chat line, runs "snippet view" and returns to the parent. The flag fields are the
 * only state shared by the callbacks and composeAndSave.
 */
package net.almeren.snippet;

import java.io.File;
import java.io.FileInputStream;

import net.minecraft.class_1011;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class SnippetLayersGuiScreen extends class_437 {
    private final class_437 parent;
    private final SnippetGalleryScreen.ScreenshotEntry entry;

    /**
     * All layers start enabled, so saving without touching a button includes every layer file that
     * exists; the flags are read only when composeAndSave runs.
     */
    private boolean showHands = true;
    private boolean showHotbar = true;
    private boolean showGui = true;
    private boolean showChat = true;
    private boolean showEffects = true;
    private boolean showNametags = true;

    public SnippetLayersGuiScreen(class_437 parent, SnippetGalleryScreen.ScreenshotEntry entry) {
        super(class_2561.method_43470("Screenshot Layers"));
        this.parent = parent;
        this.entry = entry;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // Rows sit at startY, startY + 25 and startY + 50, with the save button at startY + 85;
        // for a height of 240 that is 60, 85, 110 and 145.
        int startY = this.field_22790 / 2 - 60;
        int btnWidth = 120;

        // Left buttons start at width / 2 - 125 and right ones at width / 2 + 5, a 10-pixel gap;
        // for width 320 they span 35–155 and 165–285. Labels come from the flag's current value,
        // so a rebuilt layout shows the right state.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Hands: " + (showHands ? "ON" : "OFF")), b -> {
            showHands = !showHands;
            // The flag is flipped first and the label rewritten from the new value, so text and
            // flag stay in step.
            b.method_25355(class_2561.method_43470("Hands: " + (showHands ? "ON" : "OFF")));
        }).method_46434(this.field_22789 / 2 - btnWidth - 5, startY, btnWidth, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Hotbar: " + (showHotbar ? "ON" : "OFF")), b -> {
            showHotbar = !showHotbar;
            b.method_25355(class_2561.method_43470("Hotbar: " + (showHotbar ? "ON" : "OFF")));
        }).method_46434(this.field_22789 / 2 + 5, startY, btnWidth, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("GUI: " + (showGui ? "ON" : "OFF")), b -> {
            showGui = !showGui;
            b.method_25355(class_2561.method_43470("GUI: " + (showGui ? "ON" : "OFF")));
        }).method_46434(this.field_22789 / 2 - btnWidth - 5, startY + 25, btnWidth, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Chat: " + (showChat ? "ON" : "OFF")), b -> {
            showChat = !showChat;
            b.method_25355(class_2561.method_43470("Chat: " + (showChat ? "ON" : "OFF")));
        }).method_46434(this.field_22789 / 2 + 5, startY + 25, btnWidth, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Effects: " + (showEffects ? "ON" : "OFF")), b -> {
            showEffects = !showEffects;
            b.method_25355(class_2561.method_43470("Effects: " + (showEffects ? "ON" : "OFF")));
        }).method_46434(this.field_22789 / 2 - btnWidth - 5, startY + 50, btnWidth, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Nametags: " + (showNametags ? "ON" : "OFF")), b -> {
            showNametags = !showNametags;
            b.method_25355(class_2561.method_43470("Nametags: " + (showNametags ? "ON" : "OFF")));
        }).method_46434(this.field_22789 / 2 + 5, startY + 50, btnWidth, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Save Composite Image").method_27694(s -> s.method_36139(0x00FF00)), b -> {
            // The parent screen opens whether or not a file was written, because composeAndSave
            // catches and logs its own failures.
            composeAndSave();
            this.field_22787.method_1507(parent);
        }).method_46434(this.field_22789 / 2 - btnWidth, startY + 85, btnWidth * 2, 20).method_46431());
    }

    private void composeAndSave() {
        if (entry == null) return;
        // replace drops every ".png" in the name, not only a trailing one; a trailing "-world",
        // "-gui" or "-hands" is then cut at the last hyphen, so "shot-gui.png" and "shot.png" both
        // give "shot".
        String baseName = entry.name.replace(".png", "");
        if (baseName.endsWith("-world") || baseName.endsWith("-gui") || baseName.endsWith("-hands")) {
            baseName = baseName.substring(0, baseName.lastIndexOf("-"));
        }

        File gameDir = class_310.method_1551().field_1697;
        File screenshotsDir = new File(gameDir, "screenshots");
        
        try {
            File worldFile = new File(screenshotsDir, baseName + "-world.png");
            // Without a "-world" file the selected screenshot itself serves as the base.
            if (!worldFile.exists()) worldFile = new File(screenshotsDir, entry.name);
            
            class_1011 baseImage;
            try (FileInputStream in = new FileInputStream(worldFile)) { baseImage = class_1011.method_4309(in); }
            // The composite is a separate pixel copy, so baseImage stays unchanged for the
            // comparisons below.
            class_1011 composite = new class_1011(baseImage.method_4318(), baseImage.method_4307(), baseImage.method_4323(), false);
            for (int y = 0; y < baseImage.method_4323(); y++) {
                for (int x = 0; x < baseImage.method_4307(); x++) composite.method_61941(x, y, baseImage.method_61940(x, y));
            }

            // The two arrays are matched by index; layers are pasted in this order, so where two
            // layers both differ from the base, the later one wins.
            String[] layerNames = {"hands", "hotbar", "gui", "chat", "effects", "nametags"};
            boolean[] layerToggles = {showHands, showHotbar, showGui, showChat, showEffects, showNametags};

            for (int i = 0; i < layerNames.length; i++) {
                if (layerToggles[i]) {
                    File layerFile = new File(screenshotsDir, baseName + "-" + layerNames[i] + ".png");
                    // Missing layer files, and layers whose size differs from the composite, are
                    // skipped without any message.
                    if (layerFile.exists()) {
                        class_1011 layerImg;
                        try (FileInputStream in = new FileInputStream(layerFile)) { layerImg = class_1011.method_4309(in); }
                        if (layerImg.method_4307() == composite.method_4307() && layerImg.method_4323() == composite.method_4323()) {
                            for (int y = 0; y < composite.method_4323(); y++) {
                                for (int x = 0; x < composite.method_4307(); x++) {
                                    int pix = layerImg.method_61940(x, y);
                                    // Comparing with the base rather than the composite keeps a
                                    // layer's unchanged pixels from wiping out what an earlier
                                    // layer pasted.
                                    int basePix = baseImage.method_61940(x, y);
                                    // Overlay only the pixels where the layer differs from the base image
                                    if (pix != basePix) {
                                        composite.method_61941(x, y, pix);
                                    }
                                }
                            }
                        }
                        layerImg.close();
                    }
                }
            }

            File compositeFile = new File(screenshotsDir, baseName + "-composite.png");
            composite.method_4325(compositeFile);
            composite.close();
            baseImage.close();

            class_310.method_1551().field_1705.method_1743().method_1812(class_2561.method_43470("Saved composite image: " + compositeFile.getName()));
            class_310.method_1551().field_1724.field_3944.method_45731("snippet view " + compositeFile.getName());
        } catch (Exception e) { SnippetClient.LOGGER.error("Failed to compose layers", e); }
    }

    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25420(context, mouseX, mouseY, delta);
        // The title is centred 20 pixels above the first button row.
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 80, 0xFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    // Drawn once, at the start of method_25394, so super's render does not draw it over the title.
    @Override public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}
}
