/*
 * Asks for a file name and writes the given image under it in the screenshots folder. Save trims
 * the typed name, falls back to the default when it is empty, adds ".png" if missing, writes the
 * image, sends "snippet copy" with the file name and opens a new gallery screen; Cancel returns to
 * the parent.
 */
package net.almeren.snippet;

import java.io.File;

import net.minecraft.class_1011;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class SnippetSaveScreen extends class_437 {
    private final class_437 parent;
    private final class_1011 image;
    private class_342 nameField;
    private final String defaultName;

    public SnippetSaveScreen(class_437 parent, class_1011 image, String defaultName) {
        super(class_2561.method_43470("Save As New"));
        this.parent = parent;
        this.image = image;
        this.defaultName = defaultName;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        this.nameField = new class_342(this.field_22793, this.field_22789 / 2 - 100, this.field_22790 / 2 - 20, 200, 20, class_2561.method_43470("File Name"));
        // The field takes up to 128 characters and starts with the default name minus ".png";
        // focusing it lets the user type at once.
        this.nameField.method_1880(128);
        this.nameField.method_1852(defaultName.replace(".png", ""));
        this.method_37063(this.nameField);
        this.method_48265(this.nameField);

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Save"), b -> {
            String newName = nameField.method_1882().trim();
            // An empty or all-space entry uses the default, so "  " with default "edit.png" saves
            // as "edit.png", while "my.png" is kept as is.
            if (newName.isEmpty()) newName = defaultName.replace(".png", "");
            if (!newName.endsWith(".png")) newName += ".png";

            try {
                File gameDir = class_310.method_1551().field_1697;
                File screenshotsDir = new File(gameDir, "screenshots");
                // Creates the folder if needed, so the first save works before any screenshot
                // exists.
                screenshotsDir.mkdirs();
                File newFile = new File(screenshotsDir, newName);
                
                image.method_4325(newFile);
                
                // Run command with the new filename
                this.field_22787.field_1724.field_3944.method_45731("snippet copy " + newFile.getName());
            } catch (Exception e) {
                SnippetClient.LOGGER.error("Failed to save edited image", e);
            }
            // Runs after success and after a logged failure alike, and the gallery gets a null
            // parent rather than this screen's parent.
            this.field_22787.method_1507(new SnippetGalleryScreen(null));
        }).method_46434(this.field_22789 / 2 - 105, this.field_22790 / 2 + 10, 100, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), b -> this.field_22787.method_1507(parent)).method_46434(this.field_22789 / 2 + 5, this.field_22790 / 2 + 10, 100, 20).method_46431());
    }

    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25420(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 40, 0xFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    // Drawn once, at the start of method_25394, so super's render does not draw it over the title.
    @Override public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}
}
