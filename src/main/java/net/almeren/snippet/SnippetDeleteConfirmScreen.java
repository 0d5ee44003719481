/*
 * Asks the player to confirm deleting one file, drawing the title in red above a white question
 * naming it, with Cancel and Delete side by side. Both buttons return to the parent screen; only
 * Delete touches the file.
 */
package net.almeren.snippet;

import java.io.File;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class SnippetDeleteConfirmScreen extends class_437 {
    private final class_437 parent;
    private final String filename;
    private final File fileToDelete;
    private final Runnable onDeleteSuccess;

    public SnippetDeleteConfirmScreen(class_437 parent, String filename, File fileToDelete, Runnable onDeleteSuccess) {
        super(class_2561.method_43470("Confirm Deletion"));
        this.parent = parent;
        this.filename = filename;
        this.fileToDelete = fileToDelete;
        this.onDeleteSuccess = onDeleteSuccess;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Buttons sit 20 below the vertical centre, 100 wide, at field_22789/2 - 105 and
        // field_22789/2 + 5; with field_22789 at 400, Cancel spans 95 to 195 and Delete 205 to
        // 305, a 10 gap centred.
        int buttonY = this.field_22790 / 2 + 20;

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), button -> {
            this.field_22787.method_1507(parent);
        }).method_46434(this.field_22789 / 2 - 105, buttonY, 100, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Delete").method_27694(s -> s.method_36139(0xFF0000)), button -> {
            // Short-circuits: a missing file or failed delete skips the callback, and a null
            // callback still lets the delete happen.
            if (fileToDelete.exists() && fileToDelete.delete() && onDeleteSuccess != null) {
                onDeleteSuccess.run();
            }
            this.field_22787.method_1507(parent);
        }).method_46434(this.field_22789 / 2 + 5, buttonY, 100, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Calls super's method_25420 directly since this class overrides it to do nothing.
        super.method_25420(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 30, 0xFF0000);
        context.method_27534(this.field_22793, class_2561.method_43470("Are you sure you want to delete '" + filename + "'?"), this.field_22789 / 2, this.field_22790 / 2 - 10, 0xFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    // Drawn once, at the start of method_25394, so super's render does not draw it over the text.
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}
}
