// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): client commands first, the rest to the server.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;

public class class_634 {
    public void method_45731(String command) {
        try {
            ClientCommandManager.getActiveDispatcher().execute(command, new FabricClientCommandSource());
        } catch (CommandSyntaxException e) {
            // Nothing matched at all: not a client command.
            if (e.getCursor() == 0) System.out.println("[server] /" + command);
            else class_310.method_1551().field_1705.method_1743().method_1812(class_2561.method_43470(e.getMessage()));
        }
    }
}
