/*
 * Holds the live settings as public statics and builds the settings screen with one General
 * category of four toggles. Each toggle opens at its static's current value and writes the chosen
 * value back through its save consumer. Saving then calls SnippetConfig.save, which reads these
 * statics and writes them to the file.
 */
package net.almeren.snippet.config;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public class SnippetConfigScreen {
    
    /**
     * Initial values match SnippetConfig's defaults and are replaced when SnippetConfig.load runs.
     */
    public static boolean enableLayeredScreenshots = false;
    public static boolean confirmDeletes = true;
    public static boolean enableAnimations = true;
    
    public static boolean playScreenshotSound = true;
    public static boolean autoCopyToClipboard = false;
    
    /**
     * The hide flags have no toggle on this screen; they change only through the statics or the
     * saved file.
     */
    public static boolean hideHands = false;
    public static boolean hideHotbar = false;
    public static boolean hideGui = false;
    public static boolean hideChat = false;
    public static boolean hideEffects = false;
    public static boolean hideNametags = false;
    public static boolean hideScoreboard = false;

    public static class_437 create(class_437 parent) {
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(class_2561.method_43470("Snippet Settings"));

        ConfigEntryBuilder entryBuilder = builder.entryBuilder();
        ConfigCategory general = builder.getOrCreateCategory(class_2561.method_43470("General"));

        // --- Basic General ---
        general.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43470("Play Screenshot Sound"), playScreenshotSound)
                .setDefaultValue(true)
                .setTooltip(class_2561.method_43470("Plays a camera shutter sound when taking a screenshot."))
                .setSaveConsumer(newValue -> playScreenshotSound = newValue)
                .build());
                
        general.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43470("Auto Copy to Clipboard"), autoCopyToClipboard)
                .setDefaultValue(false)
                .setTooltip(class_2561.method_43470("Automatically copies the screenshot to your clipboard when taken."))
                .setSaveConsumer(newValue -> autoCopyToClipboard = newValue)
                .build());
        
        general.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43470("Confirm Deletes"), confirmDeletes)
                .setDefaultValue(true)
                .setTooltip(class_2561.method_43470("Show a confirmation screen before deleting screenshots."))
                .setSaveConsumer(newValue -> confirmDeletes = newValue)
                .build());

        general.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43470("Enable Animations"), enableAnimations)
                .setDefaultValue(true)
                .setTooltip(class_2561.method_43470("Toggles smooth UI animations on and off."))
                .setSaveConsumer(newValue -> enableAnimations = newValue)
                .build());

        // --- Save Actions ---
        builder.setSavingRunnable(() -> {
            SnippetConfig.save();
        });

        return builder.build();
    }
}
