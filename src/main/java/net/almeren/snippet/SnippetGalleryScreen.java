/*
 * Shows up to twenty PNG screenshots from the game directory's screenshots folder as a thumbnail
 * grid, newest first, plus a detail view for one of them. loadScreenshots decodes files in a
 * background task and hands each decoded image to method_1551().execute, where it is registered as
 * a texture and appended to the screenshots list. method_25394 draws either the grid or, when
 * selectedImage is set, the enlarged image with a button row. method_25402, method_25404 and
 * getHoveredEntry rebuild the same geometry so their hit tests match what was drawn. Copy and
 * delete actions either send snippet commands or delete the file directly, then reload.
 */
package net.almeren.snippet;

import com.mojang.blaze3d.systems.RenderSystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_156;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.almeren.snippet.config.SnippetConfigScreen;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL11;

/**
 * selectedImage doubles as the mode switch: null means the grid is shown, non-null means the
 * detail view of that entry, and every draw and input method branches on it.
 */
public class SnippetGalleryScreen extends class_437 {
    private final class_437 parent;

    /**
     * One loaded screenshot: its file name in the screenshots folder, the identifier its texture
     * was registered under, and the pixel size of the decoded image, which both layouts use for
     * the aspect ratio.
     */
    public static class ScreenshotEntry {
        public String name;
        public class_2960 identifier;
        public int width, height;

        ScreenshotEntry(String name, class_2960 identifier, int width, int height) {
            this.name = name;
            this.identifier = identifier;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Filled only by the tasks that loadScreenshots queues, in the order those tasks run; emptied,
     * with its textures released, at the start of each load.
     */
    private final List<ScreenshotEntry> screenshots = new ArrayList<>();
    /**
     * Pixels the grid is shifted up by; method_25401 changes it and keeps it at zero or above.
     */
    private int scrollOffset = 0;
    /**
     * Each grid cell is thumbnailSize plus margin, 110 pixels, in both directions; every layout
     * and hit-test calculation uses these two fields.
     */
    private final int thumbnailSize = 100;
    private final int margin = 10;
    /**
     * Start time of the grid's slide-in, read from class_156.method_658; zero means it has not
     * been set yet.
     */
    private long openTime = 0;
    private ScreenshotEntry selectedImage = null;
    /**
     * Counts the loads. A delete's callback and the re-init after it both load, and only the
     * newest load may fill the list, or each screenshot would show twice.
     */
    private int loadGeneration = 0;
    /**
     * The file that "/snippet view" names: its detail view opens once it has loaded.
     */
    private String viewName;

    /**
     * Opens the gallery with no image preselected.
     */
    public SnippetGalleryScreen(class_437 parent) {
        this(parent, null);
    }

    /**
     * viewName, when not null, must equal a loaded file name exactly, case included, to open its
     * detail view.
     */
    public SnippetGalleryScreen(class_437 parent, String viewName) {
        super(class_2561.method_43470("Screenshot Gallery"));
        this.parent = parent;
        this.viewName = viewName;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Set only on the first call, so later calls to method_25426 keep the original start time
        // and do not replay the slide-in.
        if (openTime == 0) openTime = class_156.method_658();
        loadScreenshots();
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Close"), button -> {
            // In the detail view the button only returns to the grid; a second press leaves the
            // screen.
            if (selectedImage != null) {
                selectedImage = null;
            } else {
                // Closing first destroys the thumbnails' textures.
                this.method_25419();
                this.field_22787.method_1507(parent);
            }
        }).method_46434(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20).method_46431());
    }

    private void loadScreenshots() {
        // Frees the previous load's textures before the list is cleared, so their identifiers are
        // not left registered when this load registers names again.
        for (ScreenshotEntry entry : screenshots) {
            this.field_22787.method_1531().method_4615(entry.identifier);
        }
        screenshots.clear();

        // If this folder is missing or is not a directory, no task is started and the grid shows
        // its empty message.
        File dir = new File(class_310.method_1551().field_1697, "screenshots");
        if (dir.exists() && dir.isDirectory()) {
            // The extension is matched case-insensitively, so .PNG files are listed too; listFiles
            // can return null on an I/O error, which the next check covers.
            File[] files = dir.listFiles((d, name) -> name.toLowerCase().endsWith(".png"));
            if (files != null) {
                // Newest first: b is compared with a, so a later lastModified sorts ahead. Since
                // only the first twenty files that decode are kept, this order decides which ones
                // appear.
                Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
                // Each queued task captures this value; any later load increments the field, and
                // tasks from this load then see a mismatch and are discarded.
                int generation = ++loadGeneration;
                // Decoding runs off the calling thread; only texture creation and the list update
                // are sent back through execute.
                CompletableFuture.runAsync(() -> {
                    int count = 0;
                    for (File file : files) {
                        // count rises only after a file decodes without throwing, so a broken file
                        // does not use up a place. Example: with 25 files and the third
                        // unreadable, files one to twenty-one are tried and twenty are queued.
                        if (count >= 20) break;
                        try (InputStream in = new FileInputStream(file)) {
                            class_1011 image = class_1011.method_4309(in);
                            String fileName = file.getName();
                            class_310.method_1551().execute(() -> {
                                // A discarded task closes the decoded image itself, because no
                                // texture is created from it.
                                if (generation != loadGeneration) { image.close(); return; }
                                class_1043 texture = new class_1043(image);
                                // An identifier takes only a-z, 0-9 and "/._-", so a space and the
                                // like become "_".
                                class_2960 identifier = class_2960.method_60655("snippet", "gallery/" + fileName.toLowerCase().replaceAll("[^a-z0-9/._-]", "_"));
                                class_310.method_1551().method_1531().method_4616(identifier, texture);
                                texture.method_4524();
                                texture.method_4527(false, false);
                                // The width and height come from the decoded image, not the file,
                                // and later give each thumbnail's aspect ratio.
                                ScreenshotEntry entry = new ScreenshotEntry(fileName, identifier, image.method_4307(), image.method_4323());
                                screenshots.add(entry);
                                // Clearing viewName after the first match keeps a later reload
                                // from reopening the detail view.
                                if (fileName.equals(viewName)) { selectedImage = entry; viewName = null; }
                            });
                            count++;
                        } catch (Exception e) {
                            // The file is logged and skipped; the loop continues with count
                            // unchanged.
                            SnippetClient.LOGGER.error("Failed to load screenshot: " + file.getName(), e);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // A translucent black fill covers the whole screen before either mode is drawn.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xCC000000);

        if (selectedImage != null) {
            int imgWidth = selectedImage.width;
            int imgHeight = selectedImage.height;
            
            // Fit to screen while keeping aspect ratio
            float scale = Math.min((float) (this.field_22789 - 40) / imgWidth, (float) (this.field_22790 - 100) / imgHeight);
            int drawW = (int) (imgWidth * scale);
            int drawH = (int) (imgHeight * scale);
            int drawX = (this.field_22789 - drawW) / 2;
            // Centres the image in the height above the bottom 60 pixels: in the example, (480 -
            // 60 - 380) / 2 = 20, and the title goes 15 pixels higher, at 5.
            int drawY = (this.field_22790 - 60 - drawH) / 2;

            RenderSystem.setShaderTexture(0, selectedImage.identifier);
            RenderSystem.texParameter(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
            RenderSystem.texParameter(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
            
            context.method_25290(class_1921::method_62277, selectedImage.identifier, drawX, drawY, 0, 0, drawW, drawH, drawW, drawH);
            
            // Title
            context.method_27534(this.field_22793, class_2561.method_43470(selectedImage.name), this.field_22789 / 2, drawY - 15, 0xFFFFFF);

            // Button Row: [Open Folder] [Copy] [Delete] [Edit]
            int btnWidth = 70; int btnHeight = 20; int spacing = 5;
            // Four 70-pixel buttons and three 5-pixel gaps make 295 pixels; on an 854-wide screen
            // the row starts at (854 - 295) / 2 = 279. method_25402 repeats these numbers, so any
            // change here must be mirrored there.
            int totalWidth = (btnWidth * 4) + (spacing * 3);
            int startX = (this.field_22789 - totalWidth) / 2;
            int btnY = this.field_22790 - 55;

            context.method_25294(startX, btnY, startX + btnWidth, btnY + btnHeight, 0xAA000000);
            context.method_27534(this.field_22793, class_2561.method_43470("Open Folder"), startX + btnWidth / 2, btnY + 6, 0xFFFFFF);

            context.method_25294(startX + btnWidth + spacing, btnY, startX + (btnWidth * 2) + spacing, btnY + btnHeight, 0xAA000000);
            context.method_27534(this.field_22793, class_2561.method_43470("Copy"), startX + btnWidth + spacing + btnWidth / 2, btnY + 6, 0xFFFFFF);

            context.method_25294(startX + (btnWidth * 2) + (spacing * 2), btnY, startX + (btnWidth * 3) + (spacing * 2), btnY + btnHeight, 0xAA000000);
            // Unlike the two labels above, this text is placed by its left edge, computed as the
            // button centre minus half of method_1727 of the label.
            context.method_25303(this.field_22793, "Delete", startX + (btnWidth * 2) + (spacing * 2) + btnWidth / 2 - this.field_22793.method_1727("Delete") / 2, btnY + 6, 0xFF5555);

            // Edit Button (Disabled/Coming Soon)
            context.method_25294(startX + (btnWidth * 3) + (spacing * 3), btnY, startX + (btnWidth * 4) + (spacing * 3), btnY + btnHeight, 0xAA000000);
            context.method_25303(this.field_22793, "Edit 🔒", startX + (btnWidth * 3) + (spacing * 3) + btnWidth / 2 - this.field_22793.method_1727("Edit 🔒") / 2, btnY + 6, 0xAAAAAA);

            // Layers Button (Disabled/Coming Soon)
            int layersBtnWidth = 80; int layersBtnHeight = 20;
            int layersBtnX = 10; int layersBtnY = 10;
            context.method_25294(layersBtnX, layersBtnY, layersBtnX + layersBtnWidth, layersBtnY + layersBtnHeight, 0xAA000000);
            context.method_25303(this.field_22793, "Layers 🔒", layersBtnX + layersBtnWidth / 2 - this.field_22793.method_1727("Layers 🔒") / 2, layersBtnY + 6, 0xAAAAAA);

            // Tooltip for Edit
            if (mouseY >= btnY && mouseY <= btnY + btnHeight && mouseX >= startX + (btnWidth * 3) + (spacing * 3) && mouseX <= startX + (btnWidth * 4) + (spacing * 3)) {
                context.method_51438(this.field_22793, class_2561.method_43470("Coming Soon!"), mouseX, mouseY);
            }
            // Tooltip for Layers
            if (mouseX >= layersBtnX && mouseX <= layersBtnX + layersBtnWidth && mouseY >= layersBtnY && mouseY <= layersBtnY + layersBtnHeight) {
                context.method_51438(this.field_22793, class_2561.method_43470("Coming Soon! (WIP)"), mouseX, mouseY);
            }
        } else {
            // anim rises from 0 to 1 over the first 400 ms after openTime, and stays at 1 when
            // animations are turned off.
            float anim = 1.0f;
            if (SnippetConfigScreen.enableAnimations) {
                long elapsed = class_156.method_658() - openTime;
                anim = Math.min(1.0f, elapsed / 400.0f);
                // Cubic ease-out: at 200 ms anim is 0.5 and becomes 1 - 0.5^3 = 0.875, so the grid
                // sits (int) (0.125 * 50) = 6 pixels below its resting place.
                anim = 1.0f - (float) Math.pow(1.0f - anim, 3);
            }

            // The push here and the pop at the end of this branch confine the vertical shift to
            // the title and grid.
            context.method_51448().method_22903();
            if (anim < 1.0f) context.method_51448().method_46416(0, (int)((1.0f - anim) * 50), 0);

            context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 10, 0xFFFFFF);
            if (screenshots.isEmpty()) {
                context.method_27534(this.field_22793, class_2561.method_43470("No screenshots found!"), this.field_22789 / 2, this.field_22790 / 2, 0xAAAAAA);
            } else {
                // Whole columns that fit: an 854-wide screen gives 854 / 110 = 7, and startX =
                // (854 - 770) / 2 = 42 centres the grid. At least one column is kept on very
                // narrow screens.
                int cols = this.field_22789 / (thumbnailSize + margin);
                if (cols == 0) cols = 1;
                int startX = (this.field_22789 - (cols * (thumbnailSize + margin))) / 2;

                for (int i = 0; i < screenshots.size(); i++) {
                    int row = i / cols; int col = i % cols;
                    int x = startX + col * (thumbnailSize + margin);
                    // Rows begin 30 pixels down, below the title, and move up by scrollOffset.
                    int y = 30 + row * (thumbnailSize + margin) - scrollOffset;
                    // Only cells that overlap the screen vertically are drawn; the click and key
                    // hit tests still check every entry.
                    if (y + thumbnailSize > 0 && y < this.field_22790) {
                        ScreenshotEntry entry = screenshots.get(i);
                        
                        // Fit the thumbnail into its square cell, keeping aspect ratio
                        float aspect = (float) entry.width / entry.height;
                        int drawW, drawH, drawX, drawY;
                        drawW = thumbnailSize; drawH = thumbnailSize; drawX = x; drawY = y;

                        if (aspect > 1.0f) {
                            drawH = (int) (thumbnailSize / aspect);
                            drawY = y + (thumbnailSize - drawH) / 2;
                        } else {
                            drawW = (int) (thumbnailSize * aspect);
                            drawX = x + (thumbnailSize - drawW) / 2;
                        }

                        RenderSystem.setShaderTexture(0, entry.identifier);
                        
                        // Nearest-neighbour filtering
                        RenderSystem.texParameter(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
                        RenderSystem.texParameter(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
                        
                        context.method_25290(class_1921::method_62277, entry.identifier, drawX, drawY, 0, 0, drawW, drawH, drawW, drawH);
                        
                        // Overlay
                        if (mouseX >= drawX && mouseX <= drawX + drawW && mouseY >= drawY && mouseY <= drawY + drawH) {
                            // The hovered thumbnail splits into the top half, the bottom-left
                            // quarter and the bottom-right quarter, the same split method_25402
                            // uses for view, copy and delete, so the highlight shows what a click
                            // will do.
                            boolean hoverTop = mouseY < drawY + drawH / 2;
                            boolean hoverBL = !hoverTop && mouseX < drawX + drawW / 2;
                            boolean hoverBR = !hoverTop && !hoverBL;

                            if (hoverTop) context.method_25294(drawX, drawY, drawX + drawW, drawY + drawH / 2, 0x55FFFFFF); else context.method_25294(drawX, drawY, drawX + drawW, drawY + drawH / 2, 0x33000000);
                            if (hoverBL) context.method_25294(drawX, drawY + drawH / 2, drawX + drawW / 2, drawY + drawH, 0x55FFFFFF); else context.method_25294(drawX, drawY + drawH / 2, drawX + drawW / 2, drawY + drawH, 0x33000000);
                            if (hoverBR) context.method_25294(drawX + drawW / 2, drawY + drawH / 2, drawX + drawW, drawY + drawH, 0x55FF0000); else context.method_25294(drawX + drawW / 2, drawY + drawH / 2, drawX + drawW, drawY + drawH, 0x33000000);

                            // Border for hovered
                            context.method_49601(drawX - 1, drawY - 1, drawW + 2, drawH + 2, 0xAAFFFFFF);

                            context.method_27534(this.field_22793, class_2561.method_43470("🔍"), drawX + drawW / 2, drawY + drawH / 4 - 4, hoverTop ? 0xFFFFFF : 0xAAAAAA);
                            context.method_27534(this.field_22793, class_2561.method_43470("📋"), drawX + drawW / 4, drawY + 3 * drawH / 4 - 4, hoverBL ? 0xFFFFFF : 0xAAAAAA);
                            context.method_27534(this.field_22793, class_2561.method_43470("🗑"), drawX + 3 * drawW / 4, drawY + 3 * drawH / 4 - 4, hoverBR ? 0xFF5555 : 0xAA0000);
                        }
                    }
                }
            }
            context.method_51448().method_22909();
        }
        
        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Left empty, so nothing is drawn here; the fill at the top of method_25394 is the screen's
     * only backdrop.
     */
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Detail view: the drawing geometry is rebuilt to find the button under the click. Bounds
        // are inclusive, and a click in a 5-pixel gap matches nothing and falls through to the
        // inherited handler.
        if (selectedImage != null && button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            int btnWidth = 70; int btnHeight = 20; int spacing = 5;
            int totalWidth = (btnWidth * 4) + (spacing * 3);
            int startX = (this.field_22789 - totalWidth) / 2;
            int btnY = this.field_22790 - 55;

            if (mouseY >= btnY && mouseY <= btnY + btnHeight) {
                if (mouseX >= startX && mouseX <= startX + btnWidth) { 
                    File dir = new File(class_310.method_1551().field_1697, "screenshots");
                    // Passes the screenshots folder itself, not the selected file, to
                    // class_156.method_668().method_672.
                    class_156.method_668().method_672(dir);
                    return true; 
                }
                if (mouseX >= startX + btnWidth + spacing && mouseX <= startX + (btnWidth * 2) + spacing) { 
                    // Copy works by sending the command snippet copy followed by the file name
                    // through method_45731; the name is appended unquoted.
                    this.field_22787.field_1724.field_3944.method_45731("snippet copy " + selectedImage.name); return true; 
                }
                if (mouseX >= startX + (btnWidth * 2) + (spacing * 2) && mouseX <= startX + (btnWidth * 3) + (spacing * 2)) { 
                    // With confirmDeletes on, this screen is handed to SnippetDeleteConfirmScreen
                    // with a callback that closes the detail view and reloads; otherwise the file
                    // is deleted at once, and the view only closes if File.delete reports success.
                    if (SnippetConfigScreen.confirmDeletes) {
                        this.field_22787.method_1507(new SnippetDeleteConfirmScreen(this, selectedImage.name, new File(class_310.method_1551().field_1697, "screenshots/" + selectedImage.name), () -> { selectedImage = null; loadScreenshots(); }));
                    } else {
                        File file = new File(class_310.method_1551().field_1697, "screenshots/" + selectedImage.name);
                        if (file.exists() && file.delete()) { selectedImage = null; loadScreenshots(); }
                    }
                    return true; 
                }
                // The Edit button here and the Layers button below consume the click without doing
                // anything else.
                if (mouseX >= startX + (btnWidth * 3) + (spacing * 3) && mouseX <= startX + (btnWidth * 4) + (spacing * 3)) {
                    // Disabled: Do nothing
                    return true;
                }
            }

            // Layers button click (disabled)
            int layersBtnWidth = 80; int layersBtnHeight = 20;
            int layersBtnX = 10; int layersBtnY = 10;
            if (mouseX >= layersBtnX && mouseX <= layersBtnX + layersBtnWidth && mouseY >= layersBtnY && mouseY <= layersBtnY + layersBtnHeight) {
                return true;
            }
        }

        // Grid mode: each entry's cell and fitted rectangle are rebuilt as in method_25394,
        // scrollOffset included, and the first rectangle containing the click wins.
        if (selectedImage == null && button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            int cols = this.field_22789 / (thumbnailSize + margin);
            if (cols == 0) cols = 1;
            int startX = (this.field_22789 - (cols * (thumbnailSize + margin))) / 2;

            for (int i = 0; i < screenshots.size(); i++) {
                int row = i / cols; int col = i % cols;
                int x = startX + col * (thumbnailSize + margin);
                int y = 30 + row * (thumbnailSize + margin) - scrollOffset;
                
                ScreenshotEntry entry = screenshots.get(i);
                float aspect = (float) entry.width / entry.height;
                int drawW, drawH, drawX, drawY;
                drawW = thumbnailSize; drawH = thumbnailSize; drawX = x; drawY = y;
                if (aspect > 1.0f) { drawH = (int) (thumbnailSize / aspect); drawY = y + (thumbnailSize - drawH) / 2; } 
                else { drawW = (int) (thumbnailSize * aspect); drawX = x + (thumbnailSize - drawW) / 2; }

                if (mouseX >= drawX && mouseX <= drawX + drawW && mouseY >= drawY && mouseY <= drawY + drawH) {
                    // Top half opens the detail view, bottom-left sends the copy command,
                    // bottom-right deletes; the halves use integer division, as in the hover
                    // overlay.
                    boolean clickTop = mouseY < drawY + drawH / 2; boolean clickBL = !clickTop && mouseX < drawX + drawW / 2; boolean clickBR = !clickTop && !clickBL;
                    if (clickTop) { selectedImage = entry; } 
                    else if (clickBL) { this.field_22787.field_1724.field_3944.method_45731("snippet copy " + entry.name); } 
                    else if (clickBR) { 
                        if (SnippetConfigScreen.confirmDeletes) {
                            // After a confirmed delete only the list is reloaded, since no detail
                            // view is open in this branch.
                            this.field_22787.method_1507(new SnippetDeleteConfirmScreen(this, entry.name, new File(class_310.method_1551().field_1697, "screenshots/" + entry.name), () -> loadScreenshots()));
                        } else {
                            File file = new File(class_310.method_1551().field_1697, "screenshots/" + entry.name);
                            // If the file is gone or cannot be deleted, nothing changes, but the
                            // click is still consumed.
                            if (file.exists() && file.delete()) loadScreenshots();
                        }
                    }
                    return true;
                }
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (selectedImage == null) {
            // A key event carries no mouse position, so the cursor is read from field_1729 and
            // rescaled with the ratios from method_22683 before the hit test.
            ScreenshotEntry hovered = getHoveredEntry(this.field_22787.field_1729.method_1603() * this.field_22787.method_22683().method_4486() / this.field_22787.method_22683().method_4480(), this.field_22787.field_1729.method_1604() * this.field_22787.method_22683().method_4502() / this.field_22787.method_22683().method_4507());
            if (hovered != null) {
                if (keyCode == GLFW.GLFW_KEY_C) { this.field_22787.field_1724.field_3944.method_45731("snippet copy " + hovered.name); return true; }
                // Delete and Backspace send the snippet delete command for the hovered file, then
                // reload the list straight away.
                if (keyCode == GLFW.GLFW_KEY_DELETE || keyCode == GLFW.GLFW_KEY_BACKSPACE) { this.field_22787.field_1724.field_3944.method_45731("snippet delete " + hovered.name); loadScreenshots(); return true; }
            }
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /**
     * Returns the first entry whose fitted thumbnail contains the point, or null; unlike the
     * drawing code it checks every entry, visible or not.
     */
    private ScreenshotEntry getHoveredEntry(double mouseX, double mouseY) {
        int cols = this.field_22789 / (thumbnailSize + margin); if (cols == 0) cols = 1;
        int startX = (this.field_22789 - (cols * (thumbnailSize + margin))) / 2;
        for (int i = 0; i < screenshots.size(); i++) {
            int row = i / cols; int col = i % cols;
            int x = startX + col * (thumbnailSize + margin); int y = 30 + row * (thumbnailSize + margin) - scrollOffset;
            ScreenshotEntry entry = screenshots.get(i);
            float aspect = (float) entry.width / entry.height; int drawW, drawH, drawX, drawY; drawW = thumbnailSize; drawH = thumbnailSize; drawX = x; drawY = y;
            if (aspect > 1.0f) { drawH = (int) (thumbnailSize / aspect); drawY = y + (thumbnailSize - drawH) / 2; } else { drawW = (int) (thumbnailSize * aspect); drawX = x + (thumbnailSize - drawW) / 2; }
            if (mouseX >= drawX && mouseX <= drawX + drawW && mouseY >= drawY && mouseY <= drawY + drawH) return entry;
        }
        return null;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Each unit of verticalAmount moves the grid 20 pixels; a positive amount lowers the
        // offset, which is held at zero so the first row cannot move below its resting place. In
        // the detail view the event is passed on instead.
        if (selectedImage == null) { scrollOffset -= verticalAmount * 20; if (scrollOffset < 0) scrollOffset = 0; return true; }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public void method_25419() {
        // Frees every thumbnail texture from the last load by its identifier, then runs the
        // inherited handling.
        for (ScreenshotEntry entry : screenshots) this.field_22787.method_1531().method_4615(entry.identifier);
        super.method_25419();
    }
}
