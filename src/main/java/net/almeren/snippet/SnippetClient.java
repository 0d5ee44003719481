/*
 * Sets up the mod's client side at startup: three key bindings polled at the end of each client
 * tick, a chat hook that replaces screenshot-save messages with a row of clickable buttons, and a
 * /snippet command tree with copy, open, view and delete. The buttons feed the filename taken from
 * the message into those subcommands. Copy and delete resolve it against the screenshots folder
 * under field_1697 through resolveScreenshot. Copying reads the image with ImageIO and places it
 * on the AWT system clipboard. Deleting either happens at once or goes through
 * SnippetDeleteConfirmScreen, depending on SnippetConfigScreen.confirmDeletes.
 */
package net.almeren.snippet;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3417;
import net.minecraft.class_3675;
import net.minecraft.class_5250;
import net.almeren.snippet.config.SnippetConfig;
import net.almeren.snippet.config.SnippetConfigScreen;
import net.almeren.snippet.util.ImageTransferable;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SnippetClient implements ClientModInitializer {
    public static final String MOD_ID = "snippet";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Static so the tick handler can read them; they stay null until onInitializeClient assigns
     * the bindings that KeyBindingHelper.registerKeyBinding returns.
     */
    public static class_304 openGalleryKey;
    public static class_304 openMenuKey;
    public static class_304 takeScreenshotKey;

    @Override
    public void onInitializeClient() {
        // Set before any AWT use: if AWT runs headless, Toolkit's getSystemClipboard throws
        // HeadlessException and copyToClipboard would always fall into its catch and return false.
        System.setProperty("java.awt.headless", "false");
        SnippetConfig.get();
        LOGGER.info("Initializing Snippet Mod!");

        // Register Keybindings
        openGalleryKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.snippet.open_gallery", class_3675.class_307.field_1668, GLFW.GLFW_KEY_G, "category.snippet.keys"
        ));
        // GLFW_KEY_UNKNOWN leaves the menu and screenshot keys unbound until the player assigns
        // them.
        openMenuKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.snippet.open_menu", class_3675.class_307.field_1668, GLFW.GLFW_KEY_UNKNOWN, "category.snippet.keys"
        ));
        takeScreenshotKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.snippet.take_screenshot", class_3675.class_307.field_1668, GLFW.GLFW_KEY_UNKNOWN, "category.snippet.keys"
        ));

        // Keybind handlers
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Each loop runs until method_1436 returns false, so every true result within a tick
            // opens one more screen.
            while (openGalleryKey.method_1436()) {
                client.method_1507(new SnippetGalleryScreen(client.field_1755));
            }
            while (openMenuKey.method_1436()) {
                client.method_1507(SnippetConfigScreen.create(client.field_1755));
            }

            // Screenshot keybind: layered capture or a normal screenshot
            while (takeScreenshotKey.method_1436()) {
                // startCapture returns at once while a capture is running or isCapturingConfigured
                // is set, so extra presses then do nothing; it only sets stage 1, the masks and
                // field_1842, and LayerCaptureManager.onFrameRendered writes the eight images, one
                // per stage.
                if (SnippetConfigScreen.enableLayeredScreenshots) {
                    LayerCaptureManager.startCapture();
                } else {
                    class_318.method_1659(client.field_1697, client.method_1522(), text -> {
                        // shows the save message in chat
                        client.execute(() -> client.field_1705.method_1743().method_1812(text));
                    });
                }
            }
        });

        // Chat Buttons Event
        ClientReceiveMessageEvents.MODIFY_GAME.register((text, overlay) -> {
            if (overlay) return text;
            String content = text.getString();
            // Any message without either phrase is returned unchanged; a matching one is dropped
            // entirely and replaced by the line built at the end of this handler.
            if (!content.contains("Saved screenshot as") && !content.contains("You took a screenshot")) return text;

            class_5250 customMessage = class_2561.method_43470("You took a screenshot. ");

            if (SnippetConfig.get().playScreenshotSound) {
                // Deferred through execute; the null check on field_1724 skips the sound when that
                // field is unset.
                class_310.method_1551().execute(() -> {
                    if (class_310.method_1551().field_1724 != null) class_310.method_1551().field_1724.method_5783(class_3417.field_14793.comp_349(), 1.0f, 1.0f);
                });
            }

            // The filename is the first run of word characters, dots or hyphens ending in .png. For
            // example, "Saved screenshot as a.b.png" yields "a.b.png". With no match it is empty,
            // and every button then carries an empty argument.
            String filename = extractFilename(content);

            // Runs inline in this handler, unlike the copy command, which moves the same call onto
            // its own thread; an empty or unresolvable name just makes it return false, with
            // nothing reported.
            if (SnippetConfig.get().autoCopyToClipboard){
                copyToClipboard(filename);
            }

            // Each button's style carries a class_2558 holding the matching /snippet subcommand
            // plus the filename, and a hover text; only label, colour and subcommand differ across
            // the four.
            class_5250 copyBtn = class_2561.method_43470("[COPY] ").method_27692(class_124.field_1065)
                    .method_27694(style -> style.method_10958(new class_2558(class_2558.class_2559.field_11750, "/snippet copy " + filename))
                            .method_10949(new class_2568(class_2568.class_5247.field_24342, class_2561.method_43470("Copy to clipboard"))));

            class_5250 openBtn = class_2561.method_43470("[OPEN] ").method_27692(class_124.field_1060)
                    .method_27694(style -> style.method_10958(new class_2558(class_2558.class_2559.field_11750, "/snippet open " + filename))
                            .method_10949(new class_2568(class_2568.class_5247.field_24342, class_2561.method_43470("Open folder"))));

            class_5250 viewBtn = class_2561.method_43470("[VIEW] ").method_27692(class_124.field_1075)
                    .method_27694(style -> style.method_10958(new class_2558(class_2558.class_2559.field_11750, "/snippet view " + filename))
                            .method_10949(new class_2568(class_2568.class_5247.field_24342, class_2561.method_43470("View in Gallery"))));

            class_5250 deleteBtn = class_2561.method_43470("[DELETE]").method_27692(class_124.field_1061)
                    .method_27694(style -> style.method_10958(new class_2558(class_2558.class_2559.field_11750, "/snippet delete " + filename))
                            .method_10949(new class_2568(class_2568.class_5247.field_24342, class_2561.method_43470("Delete file"))));

            // Yields "You took a screenshot. [COPY] [OPEN] [VIEW] [DELETE]".
            return customMessage.method_10852(copyBtn).method_10852(openBtn).method_10852(viewBtn).method_10852(deleteBtn);
        });

        // Register Client Commands
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(
                ClientCommandManager.literal("snippet")
                        .then(ClientCommandManager.literal("copy")
                                .then(ClientCommandManager.argument("file", StringArgumentType.string())
                                        .executes(context -> {
                                            // StringArgumentType.string() accepts one unquoted
                                            // word made of letters, digits, _, -, . and +, or a
                                            // quoted string, so a name like a.b.png needs no
                                            // quotes.
                                            String file = StringArgumentType.getString(context, "file");

                                            // Copy on a separate thread
                                            new Thread(() -> {
                                                // The copy runs off the command thread so the image
                                                // read does not block it. Feedback goes back to the
                                                // client thread once it finishes.
                                                boolean success = copyToClipboard(file);

                                                // Feedback goes through execute because the copy
                                                // finishes on the worker thread; context is captured
                                                // by the lambda and used after the command has
                                                // returned.
                                                class_310.method_1551().execute(() -> {
                                                    if (success) {
                                                        context.getSource().sendFeedback(class_2561.method_43470("Copied " + file + " to clipboard!").method_27692(class_124.field_1060));
                                                    } else {
                                                        context.getSource().sendFeedback(class_2561.method_43470("Failed to copy image!").method_27692(class_124.field_1061));
                                                    }
                                                });
                                            }).start();
                                            // Returns 1 before the copy has run, so the result
                                            // says nothing about success.
                                            return 1;
                                        })
                                )
                        )
                        .then(ClientCommandManager.literal("open")
                                .then(ClientCommandManager.argument("file", StringArgumentType.string())
                                        .executes(context -> {
                                            File screenshotDir = new File(class_310.method_1551().field_1697, "screenshots");
                                            class_156.method_668().method_672(screenshotDir);
                                            return 1;
                                        })
                                )
                        )
                        .then(ClientCommandManager.literal("view")
                                .then(ClientCommandManager.argument("file", StringArgumentType.string())
                                        .executes(context -> {
                                            String file = StringArgumentType.getString(context, "file");

                                            class_310.method_1551().method_63588(() ->
                                                    class_310.method_1551().method_1507(new SnippetGalleryScreen(class_310.method_1551().field_1755, file))
                                            );
                                            return 1;
                                        })
                                )
                        )
                        .then(ClientCommandManager.literal("delete")
                                .then(ClientCommandManager.argument("file", StringArgumentType.string())
                                        .executes(context -> {
                                            String file = StringArgumentType.getString(context, "file");
                                            // Null means the name resolved outside the screenshots
                                            // folder or a canonical path could not be read; both
                                            // give the same failure message.
                                            File f = resolveScreenshot(file);

                                            if (f == null) {
                                                context.getSource().sendFeedback(class_2561.method_43470("Failed to delete " + file).method_27692(class_124.field_1061));
                                                return 1;
                                            }

                                            // With confirmation on, nothing is deleted here: the
                                            // confirm screen deletes f only when its Delete button
                                            // is clicked, and the callback reports success only
                                            // after that delete works; Cancel sends no message.
                                            if (SnippetConfigScreen.confirmDeletes) {
                                                class_310.method_1551().method_63588(() ->
                                                        class_310.method_1551().method_1507(new SnippetDeleteConfirmScreen(class_310.method_1551().field_1755, file, f, () -> {
                                                            context.getSource().sendFeedback(class_2561.method_43470("Deleted " + file).method_27692(class_124.field_1061));
                                                        }))
                                                );
                                            } else {
                                                // A missing file and a delete() returning false both
                                                // land in the failure branch with the same message.
                                                if (f.exists() && f.delete()) {
                                                    context.getSource().sendFeedback(class_2561.method_43470("Deleted " + file).method_27692(class_124.field_1061));
                                                } else {
                                                    context.getSource().sendFeedback(class_2561.method_43470("Failed to delete " + file).method_27692(class_124.field_1061));
                                                }
                                            }
                                            // Every branch returns 1, failures included; outcomes
                                            // are reported only through feedback.
                                            return 1;
                                        })
                                )
                        )
        ));
    }

    /**
     * Compiles the pattern on each call and keeps only the first match from find(); the class
     * excludes spaces, so "a b.png" gives "b.png".
     */
    private String extractFilename(String message) {
        Matcher m = Pattern.compile("([\\w.-]+\\.png)").matcher(message);
        if (m.find()) return m.group(1);
        return "";
    }

    /**
     * Builds screenshots/<filename> under field_1697 and returns it only if its canonical path
     * starts with the folder's canonical path plus a separator. For example "../options.txt"
     * resolves beside the folder and yields null; the trailing separator keeps a sibling such as
     * "screenshots2" from passing the prefix test. An IOException also yields null, and the file
     * need not exist.
     */
    private static File resolveScreenshot(String filename) {
        File dir = new File(class_310.method_1551().field_1697, "screenshots");
        File file = new File(dir, filename);
        try {
            String base = dir.getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(base)) return null;
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    /**
     * Returns false when the name does not resolve, when ImageIO.read finds no reader and returns
     * null, or when any exception is thrown, which is printed; on success the image is wrapped in
     * ImageTransferable and set as the clipboard contents with a null owner.
     */
    public static boolean copyToClipboard(String filename) {
        File file = resolveScreenshot(filename);
        if (file == null) return false;

        try {
            Image image = ImageIO.read(file);
            if (image == null) return false;

            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new ImageTransferable(image), null);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
