// Stand-in for the game's start: creates the client, loads the mod as Fabric does, then plays input lines.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_7157;
import net.minecraft.class_746;

public class Main {
    public static void main(String[] args) throws Exception {
        File gameDir = new File(".");
        // Only --gameDir is read here; every other argument is skipped.
        for (int i = 0; i + 1 < args.length; i++) if (args[i].equals("--gameDir")) gameDir = new File(args[i + 1]);
        start(gameDir);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Plays scripted lines from standard input until quit or end of input, where the game runs
        // its own window loop.
        for (String line; (line = in.readLine()) != null && !line.equals("quit"); ) input(line);
        System.exit(0);
    }

    /** Creates the client, loads the mod and puts the player in a world. */
    public static void start(File gameDir) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        gameDir.mkdirs();
        class_310 client = new class_310(gameDir.getAbsoluteFile());
        FabricLoader.getInstance().load();
        client.field_1724 = new class_746();
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        ClientCommandManager.setActiveDispatcher(dispatcher);
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157());
    }

    /** Plays one input line, then one tick and one frame (N of each for "tick N"). */
    public static void input(String line) throws Exception {
        class_310 client = class_310.method_1551();
        class_437 screen = client.field_1755;
        String[] word = line.trim().split(" +");
        String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "";
        double[] at = new double[4];
        for (int i = 1; i < word.length && i <= 4; i++) if (word[i].matches("-?[0-9.]+")) at[i - 1] = Double.parseDouble(word[i]);
        if (line.matches("(mouse|click|drag|scroll) .*")) client.field_1729.moveTo(at[0] * 2, at[1] * 2);
        int ticks = 1;
        switch (word[0]) {
            case "key" -> {
                int code = (int) at[0];
                if (screen != null) screen.method_25404(code, 0, 0);
                else client.field_1690.allKeys.stream().filter(key -> key.code == code).forEach(class_304::press);
            }
            case "bind" -> client.field_1690.allKeys.stream().filter(key -> key.translationKey.equals(word[1])).forEach(key -> key.code = Integer.parseInt(word[2]));
            case "mouse" -> {}
            case "click" -> {
                if (screen != null) {
                    screen.method_25402(at[0], at[1], 0);
                    screen.method_25406(at[0], at[1], 0);
                }
            }
            case "drag" -> {
                if (screen != null) {
                    screen.method_25402(at[0], at[1], 0);
                    screen.method_25403(at[2], at[3], 0, at[2] - at[0], at[3] - at[1]);
                    screen.method_25406(at[2], at[3], 0);
                }
                client.field_1729.moveTo(at[2] * 2, at[3] * 2);
            }
            case "scroll" -> {
                if (screen != null) screen.method_25401(at[0], at[1], 0, at[2]);
            }
            case "type" -> {
                if (screen != null) for (char c : rest.toCharArray()) screen.method_25400(c, 0);
            }
            case "chat" -> {
                if (rest.startsWith("/")) client.field_1724.field_3944.method_45731(rest.substring(1));
                else System.out.println("[server] " + rest);
            }
            case "server" -> client.field_1705.method_1743().method_1812(ClientReceiveMessageEvents.MODIFY_GAME.invoker().modifyReceivedGameMessage(class_2561.method_43470(rest), false));
            case "chatclick" -> chatClick(client, rest);
            case "modmenu" -> {
                for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
                    client.method_1507(api.getModConfigScreenFactory().create(client.field_1755));
                }
            }
            case "tick" -> ticks = (int) at[0];
            case "look" -> client.lastFrame.drawn.forEach(drawn -> System.out.println("[look] " + drawn));
            default -> System.out.println("[launcher] unknown input: " + line);
        }
        for (int i = 0; i < ticks; i++) {
            client.tick();
            client.method_1523(true);
        }
    }

    /** Clicks the newest chat part labelled so, as the chat screen does: a command goes to the network handler. */
    private static void chatClick(class_310 client, String label) {
        List<class_2561> lines = client.field_1705.method_1743().lines;
        for (int i = lines.size() - 1; i >= 0; i--) {
            class_2558 click = findClick(lines.get(i), label);
            if (click != null) {
                if (click.value().startsWith("/")) client.field_1724.field_3944.method_45731(click.value().substring(1));
                return;
            }
        }
        System.out.println("[launcher] no chat part labelled " + label);
    }

    private static class_2558 findClick(class_2561 text, String label) {
        if (!(text instanceof class_5250 part)) return null;
        if (part.content.trim().equals(label) && part.style.clickEvent() != null) return part.style.clickEvent();
        for (class_2561 sibling : part.siblings) {
            class_2558 click = findClick(sibling, label);
            if (click != null) return click;
        }
        return null;
    }
}
