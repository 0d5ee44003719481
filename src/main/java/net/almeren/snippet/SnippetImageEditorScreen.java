/*
 * Lets the user paint on, erase and crop a screenshot read from the screenshots folder of the game
 * directory, then passes the edited image to SnippetSaveScreen. method_25426 loads the file once
 * into image, wraps it in texture and registers that under textureId. method_25394 draws it scaled
 * to fit, and the mouse handlers map screen points back to image pixels through screenToTexture,
 * which repeats the same fit math. The buttons set the tool, color, brush size and crop corners,
 * and the mouse handlers read them; each pixel edit refreshes texture so the next frame shows it.
 */
package net.almeren.snippet;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_124;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

public class SnippetImageEditorScreen extends class_437 {
    private final class_437 parent;
    private final String filename;
    private SnippetGalleryScreen.ScreenshotEntry entry; // To update dimensions
    private class_1011 image;
    private class_1043 texture;
    private class_2960 textureId;
    
    private int activeTool = 0; // 0: None, 1: Draw, 2: Crop, 3: Scissors
    private int currentColor = 0xFF0000FF; // Blue default
    /**
     * Edge length of the square brush in image pixels. drawPixel uses brushSize / 2 as its radius.
     */
    private int brushSize = 3;
    private boolean isDragging = false;
    
    /**
     * Screen-space corners of the crop box. A press sets both corners to the same point and a drag
     * moves the second; cropX1 of -1 means no box is started.
     */
    private int cropX1 = -1, cropY1 = -1, cropX2 = -1, cropY2 = -1;

    public SnippetImageEditorScreen(class_437 parent, SnippetGalleryScreen.ScreenshotEntry entry) {
        super(class_2561.method_43470("Image Editor"));
        this.parent = parent;
        this.entry = entry;
        this.filename = entry.name;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Load the image if not already loaded
        if (this.image == null) {
            try {
                File file = new File(class_310.method_1551().field_1697, "screenshots/" + filename);
                try (InputStream in = new FileInputStream(file)) {
                    this.image = class_1011.method_4309(in);
                    this.texture = new class_1043(this.image);
                    // The current time goes into the id so that each opened editor registers its
                    // texture under its own name.
                    this.textureId = class_2960.method_60655("snippet", "editor_temp_" + System.currentTimeMillis());
                    class_310.method_1551().method_1531().method_4616(this.textureId, this.texture);
                }
            } catch (Exception e) {
                SnippetClient.LOGGER.error("Failed to load image for editing", e);
                // After a failed read the screen returns to parent without adding any buttons.
                this.field_22787.method_1507(parent);
                return;
            }
        }

        int btnWidth = 70;
        int spacing = 5;
        // Six 70-wide buttons with five 5-pixel gaps span 445 pixels, so on an 845-wide screen
        // startX is 200 and button i starts at 200 + 75 * i.
        int totalWidth = (btnWidth * 6) + (spacing * 5);
        int startX = (this.field_22789 - totalWidth) / 2;

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Draw Tool"), button -> this.activeTool = 1)
                .method_46434(startX, 10, btnWidth, 20).method_46431());
        
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Scissors"), button -> this.activeTool = 3)
                .method_46434(startX + btnWidth + spacing, 10, btnWidth, 20).method_46431());
        
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Crop"), button -> {
            // The first click only enters crop mode. Once a box has been dragged, another click in
            // crop mode applies it; cropX1 is tested because applyCrop resets it to -1.
            if (activeTool == 2 && cropX1 != -1 && cropX2 != -1) {
                applyCrop();
            }
            this.activeTool = 2;
        }).method_46434(startX + (btnWidth + spacing) * 2, 10, btnWidth, 20).method_46431());
        
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Color"), button -> cycleColor())
                .method_46434(startX + (btnWidth + spacing) * 3, 10, btnWidth, 20).method_46431());
        
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Size"), button -> {
            // Cycles 3, 5, 7, 9; 11 then wraps to 1.
            brushSize += 2;
            if (brushSize > 9) brushSize = 1;
        }).method_46434(startX + (btnWidth + spacing) * 4, 10, btnWidth, 20).method_46431());
        
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Save"), button -> {
            String newTimestamp = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss").format(new Date());
            // The live image is passed, and this screen is given as the save screen's parent.
            this.field_22787.method_1507(new SnippetSaveScreen(this, image, newTimestamp + "_edited.png"));
        }).method_46434(startX + (btnWidth + spacing) * 5, 10, btnWidth, 20).method_46431());
        
        // Closing first frees the working image and its texture.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Back"), button -> { this.method_25419(); this.field_22787.method_1507(parent); })
                .method_46434(this.field_22789 / 2 - 50, this.field_22790 - 30, 100, 20).method_46431());
    }

    private void cycleColor() {
        // Walks a fixed ring of five colors; any value outside the ring restarts at the first.
        if (currentColor == 0xFF0000FF) currentColor = 0xFF00FF00; // Green
        else if (currentColor == 0xFF00FF00) currentColor = 0xFFFF0000; // Red
        else if (currentColor == 0xFFFF0000) currentColor = 0xFF000000; // Black
        else if (currentColor == 0xFF000000) currentColor = 0xFFFFFFFF; // White
        else currentColor = 0xFF0000FF; // Blue
    }

    private void applyCrop() {
        // Corners are sorted first so that a box dragged up or to the left still gives a positive
        // width and height.
        int minX = Math.min(cropX1, cropX2); int maxX = Math.max(cropX1, cropX2);
        int minY = Math.min(cropY1, cropY2); int maxY = Math.max(cropY1, cropY2);

        int[] tex1 = screenToTexture(minX, minY);
        int[] tex2 = screenToTexture(maxX, maxY);

        // Both corners are clamped into the image, so a box that reaches past an edge is cut off
        // there. A box that maps to zero width or height, such as a plain click, changes nothing.
        int cw = tex2[0] - tex1[0];
        int ch = tex2[1] - tex1[1];

        if (cw > 0 && ch > 0) {
            // The new image keeps the old pixel format; the cw by ch region starting at tex1 is
            // copied into it at 0,0 before the old image is closed.
            class_1011 newImage = new class_1011(image.method_4318(), cw, ch, false);
            this.image.method_47594(newImage, tex1[0], tex1[1], 0, 0, cw, ch, false, false);
            this.image.close();
            this.image = newImage;
            
            // The replacement texture is registered under the same textureId, so method_25394
            // keeps drawing it with no change of id.
            this.texture.close();
            this.texture = new class_1043(this.image);
            class_310.method_1551().method_1531().method_4616(this.textureId, this.texture);
            entry.width = cw; entry.height = ch;
        }
        // Resetting only cropX1 is enough to hide the box in method_25394 and to make the Crop
        // button need a new drag.
        cropX1 = -1; 
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25420(context, mouseX, mouseY, delta);
        if (image == null) return;

        // Constrain view
        float scale = Math.min((float)(this.field_22789 - 40) / image.method_4307(), (float)(this.field_22790 - 80) / image.method_4323());
        int drawW = (int)(image.method_4307() * scale);
        int drawH = (int)(image.method_4323() * scale);
        int drawX = (this.field_22789 - drawW) / 2;
        int drawY = (this.field_22790 - drawH) / 2;
        
        context.method_25290(class_1921::method_62277, textureId, drawX, drawY, 0, 0, drawW, drawH, image.method_4307(), image.method_4323());

        String toolText = activeTool == 1 ? "Draw: Size " + brushSize : (activeTool == 2 ? "Crop Mode (Click again to apply)" : (activeTool == 3 ? "Scissors Mode" : ""));
        context.method_27534(this.field_22793, class_2561.method_43470(toolText).method_27692(class_124.field_1054), this.field_22789 / 2, this.field_22790 - 50, 0xFFFFFF);

        if (activeTool == 2 && cropX1 != -1) {
            // While the mouse is down the loose corner follows the cursor, so the box shows
            // between drag events.
            int cx2 = isDragging ? mouseX : cropX2;
            int cy2 = isDragging ? mouseY : cropY2;
            int x1 = Math.min(cropX1, cx2); int x2 = Math.max(cropX1, cx2);
            int y1 = Math.min(cropY1, cy2); int y2 = Math.max(cropY1, cy2);
            
            context.method_25294(x1, y1, x2, y1 + 1, 0xFFFFFFFF); context.method_25294(x1, y2, x2, y2 + 1, 0xFFFFFFFF);
            context.method_25294(x1, y1, x1 + 1, y2, 0xFFFFFFFF); context.method_25294(x2, y1, x2 + 1, y2, 0xFFFFFFFF);
        }
        
        // super's render runs last, so the buttons draw over the image and the box.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    private int[] screenToTexture(int sx, int sy) {
        // With an 840x480 screen and a 1600x800 image, scale is 0.5 and the image is drawn at
        // 20,40 as 800x400, so the screen point 420,240 maps to pixel 800,400.
        float scale = Math.min((float)(this.field_22789 - 40) / image.method_4307(), (float)(this.field_22790 - 80) / image.method_4323());
        int drawW = (int)(image.method_4307() * scale);
        int drawH = (int)(image.method_4323() * scale);
        int drawX = (this.field_22789 - drawW) / 2;
        int drawY = (this.field_22790 - drawH) / 2;
        
        int tx = (int)((sx - drawX) / scale);
        int ty = (int)((sy - drawY) / scale);
        // Clamping maps any point off the image to the nearest edge pixel.
        return new int[]{Math.max(0, Math.min(image.method_4307() - 1, tx)), Math.max(0, Math.min(image.method_4323() - 1, ty))};
    }

    private void drawPixel(int x, int y, int color) {
        int[] tex = screenToTexture(x, y);
        // The brush is a square centred on the mapped pixel: size 3 gives r 1 and a 3x3 block, and
        // size 1 gives a single pixel.
        int r = brushSize / 2;
        boolean changed = false;
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                int px = tex[0] + dx; int py = tex[1] + dy;
                // The centre is already clamped but its neighbours are not, so brush pixels past
                // the edge are dropped here.
                if (px >= 0 && px < image.method_4307() && py >= 0 && py < image.method_4323()) {
                    image.method_61941(px, py, color); changed = true;
                }
            }
        }
        if (changed) {
            texture.method_4524();
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only left presses between y 40 and 60 pixels above the bottom count. This keeps the top
        // button row, the tool text and the Back button out of the paint area.
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT && mouseY > 40 && mouseY < this.field_22790 - 60) {
            isDragging = true;
            // Scissors uses the same brush but writes 0, a fully transparent pixel.
            if (activeTool == 1) { drawPixel((int)mouseX, (int)mouseY, currentColor); }
            else if (activeTool == 3) { drawPixel((int)mouseX, (int)mouseY, 0x00000000); } // Scissors
            else if (activeTool == 2) { cropX1 = (int)mouseX; cropY1 = (int)mouseY; cropX2 = cropX1; cropY2 = cropY1; }
        }
        // The press is passed on to super in every case, which lets the buttons receive their
        // clicks.
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Releasing any button ends the drag; the crop corners stay set so the Crop button can
        // still apply them.
        isDragging = false;
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // This is the same band as in method_25402, so a drag that leaves it stops editing until
        // it comes back, and isDragging stays set meanwhile.
        if (isDragging && mouseY > 40 && mouseY < this.field_22790 - 60) {
            if (activeTool == 1) { drawPixel((int)mouseX, (int)mouseY, currentColor); }
            else if (activeTool == 3) { drawPixel((int)mouseX, (int)mouseY, 0x00000000); }
            else if (activeTool == 2) { cropX2 = (int)mouseX; cropY2 = (int)mouseY; }
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    // Drawn once, at the start of method_25394, so super's render does not draw it over the image.
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}

    @Override
    public void method_25419() {
        // The null checks cover a load that failed before image and textureId were set.
        if (this.image != null) this.image.close();
        if (this.textureId != null) class_310.method_1551().method_1531().method_4615(this.textureId);
        super.method_25419();
    }
}
