package net.almeren.snippet;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_318;

/**
 * Layered capture runs as a frame-driven state machine: stage 0 is idle, and stages 1 to 8 each
 * save one PNG of the frame just drawn.
 */
public class LayerCaptureManager {
    public static boolean isCapturing = false;
    public static int captureStage = 0;
    private static String currentTimestamp = "";
    public static boolean isCapturingConfigured = false;

    // UI Visibility Masks
    public static boolean hideHands = false;
    public static boolean hideHotbar = false;
    public static boolean hideGui = false;
    public static boolean hideChat = false;
    public static boolean hideEffects = false;
    public static boolean hideNametags = false;
    public static boolean hideScoreboard = false;

    public static void startCapture() {
        // A running sequence is never restarted, so its timestamp and masks cannot be reset
        // halfway through.
        if (isCapturing || isCapturingConfigured) return;
        isCapturing = true;
        captureStage = 1;
        // All eight files share this prefix, at one-second resolution, so two captures started
        // within the same second get identical names.
        currentTimestamp = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss").format(new Date());

        // Activate all masks for stage 1
        hideHands = true;
        hideHotbar = true;
        hideGui = true;
        hideChat = true;
        hideEffects = true;
        hideNametags = true;
        hideScoreboard = true;

        // Hide the HUD, as with F1
        class_310.method_1551().field_1690.field_1842 = true;
    }

    /**
     * Call once after each finished frame. Each call saves what the current masks let through,
     * then sets the masks for the next frame, so one sequence spans eight frames.
     */
    public static void onFrameRendered() {
        if (!isCapturing) return;
        class_310 client = class_310.method_1551();
        File runDir = client.field_1697;

        // There is no default branch, so a stage outside 1 to 8 saves nothing and never ends the
        // capture.
        switch (captureStage) {
            case 1 -> {
                // background is saved, remove hand mask
                class_318.method_22690(runDir, currentTimestamp + "-world.png", client.method_1522(), null);
                captureStage = 2;
                hideHands = false;
                // A hidden HUD hides the hand too, so the HUD is shown again from here on, with
                // every other layer still masked.
                client.field_1690.field_1842 = false;
            }
            case 2 -> {
                // hand is saved, remove hotbar mask
                class_318.method_22690(runDir, currentTimestamp + "-hands.png", client.method_1522(), null);
                captureStage = 3;
                // From here on exactly one layer is unmasked per frame. The HUD stays shown so
                // the remaining layers can render, with their own masks still set.
                hideHands = true;
                hideHotbar = false;
                client.field_1690.field_1842 = false;
                hideGui = true;
                hideChat = true;
                hideEffects = true;
            }
            case 3 -> {
                // hotbar is saved, remove gui mask
                class_318.method_22690(runDir, currentTimestamp + "-hotbar.png", client.method_1522(), null);
                captureStage = 4;
                hideHotbar = true;
                hideGui = false;
            }
            case 4 -> {
                // gui is saved, remove chat mask
                class_318.method_22690(runDir, currentTimestamp + "-gui.png", client.method_1522(), null);
                captureStage = 5;
                hideGui = true;
                hideChat = false;
            }
            case 5 -> {
                // chat is saved, remove effects mask
                class_318.method_22690(runDir, currentTimestamp + "-chat.png", client.method_1522(), null);
                captureStage = 6;
                hideChat = true;
                hideEffects = false;
            }
            case 6 -> {
                // effects are saved, remove nametags mask
                class_318.method_22690(runDir, currentTimestamp + "-effects.png", client.method_1522(), null);
                captureStage = 7;
                hideEffects = true;
                hideNametags = false;
            }
            case 7 -> {
                // nametags are saved, remove scoreboard mask
                class_318.method_22690(runDir, currentTimestamp + "-nametags.png", client.method_1522(), null);
                captureStage = 8;
                hideNametags = true;
                hideScoreboard = false;
            }
            // Only this last save posts a chat note. Its message argument is ignored in favour of
            // the shared prefix.
            case 8 -> {
                // scoreboard is saved, disable capture
                class_318.method_22690(runDir, currentTimestamp + "-scoreboard.png", client.method_1522(), (message) ->
                        client.execute(() -> client.field_1705.method_1743().method_1812(class_2561.method_43470("Saved layered screenshots as " + currentTimestamp)))
                );

                // Clearing this makes later frames return early and lets startCapture run again.
                isCapturing = false;
                captureStage = 0;

                // Finally restore vanilla
                hideHands = false;
                hideHotbar = false;
                hideGui = false;
                hideChat = false;
                hideEffects = false;
                hideNametags = false;
                hideScoreboard = false;

                class_310.method_1551().field_1690.field_1842 = false;
            }
        }
    }
}
