/*
 * Keeps settings in a JSON file in the loader's config directory and mirrors them into the public
 * statics of SnippetConfigScreen, which hold the live values. load reads the file, or writes
 * defaults when it is absent, and copies the fields into those statics; save copies the statics
 * back into the instance and writes it out. save needs an instance, so load or get must run before
 * it.
 */
package net.almeren.snippet.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.fabricmc.loader.api.FabricLoader;

public class SnippetConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_FILE = new File(FabricLoader.getInstance().getConfigDir().toFile(), "snippet.json");

    // --- General ---
    public boolean enableAnimations = true;
    public boolean confirmDeletes = true;
    
    // --- Screenshot Options ---
    public boolean enableLayeredScreenshots = false;
    public boolean playScreenshotSound = true;
    public boolean autoCopyToClipboard = false;
    
    // --- HUD Hiding ---
    public boolean hideHands = false;
    public boolean hideHotbar = false;
    public boolean hideGui = false;
    public boolean hideChat = false;
    public boolean hideEffects = false;
    public boolean hideNametags = false;
    public boolean hideScoreboard = false;

    private static SnippetConfig instance;

    /**
     * Loads on the first call only; later calls return the same instance until load runs again.
     */
    public static SnippetConfig get() {
        if (instance == null) {
            load();
        }
        return instance;
    }

    public static void load() {
        if (CONFIG_FILE.exists()) {
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                // Gson builds the object through the no-argument constructor, so keys missing from
                // the file keep the initial values above.
                instance = GSON.fromJson(reader, SnippetConfig.class);
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
                // An unreadable or malformed file falls back to defaults; the file is left as it is
                // until the next save.
                instance = new SnippetConfig();
            }
            // An empty config file parses to null
            if (instance == null) {
                instance = new SnippetConfig();
            }
        } else {
            instance = new SnippetConfig();
            // save first copies the statics into the fresh instance, so the new file holds their
            // current values, which match these defaults unless changed before loading.
            save();
        }
        // Reached on all three paths, so the statics reflect what was just loaded or defaulted.
        applyToScreen();
    }

    public static void save() {
        // The statics overwrite the instance here, so a change made only to the instance fields is
        // lost on save.
        updateFromScreen();
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(instance, writer);
        } catch (IOException e) {
            // A failed write is only printed; the statics keep their values.
            e.printStackTrace();
        }
    }

    /**
     * Each setting appears once here and once in updateFromScreen; a new setting needs a field in
     * both classes and a line in both methods.
     */
    private static void applyToScreen() {
        SnippetConfigScreen.enableAnimations = instance.enableAnimations;
        SnippetConfigScreen.confirmDeletes = instance.confirmDeletes;
        SnippetConfigScreen.enableLayeredScreenshots = instance.enableLayeredScreenshots;
        SnippetConfigScreen.playScreenshotSound = instance.playScreenshotSound;
        SnippetConfigScreen.autoCopyToClipboard = instance.autoCopyToClipboard;
        SnippetConfigScreen.hideHands = instance.hideHands;
        SnippetConfigScreen.hideHotbar = instance.hideHotbar;
        SnippetConfigScreen.hideGui = instance.hideGui;
        SnippetConfigScreen.hideChat = instance.hideChat;
        SnippetConfigScreen.hideEffects = instance.hideEffects;
        SnippetConfigScreen.hideNametags = instance.hideNametags;
        SnippetConfigScreen.hideScoreboard = instance.hideScoreboard;
    }

    private static void updateFromScreen() {
        instance.enableAnimations = SnippetConfigScreen.enableAnimations;
        instance.confirmDeletes = SnippetConfigScreen.confirmDeletes;
        instance.enableLayeredScreenshots = SnippetConfigScreen.enableLayeredScreenshots;
        instance.playScreenshotSound = SnippetConfigScreen.playScreenshotSound;
        instance.autoCopyToClipboard = SnippetConfigScreen.autoCopyToClipboard;
        instance.hideHands = SnippetConfigScreen.hideHands;
        instance.hideHotbar = SnippetConfigScreen.hideHotbar;
        instance.hideGui = SnippetConfigScreen.hideGui;
        instance.hideChat = SnippetConfigScreen.hideChat;
        instance.hideEffects = SnippetConfigScreen.hideEffects;
        instance.hideNametags = SnippetConfigScreen.hideNametags;
        instance.hideScoreboard = SnippetConfigScreen.hideScoreboard;
    }
}
