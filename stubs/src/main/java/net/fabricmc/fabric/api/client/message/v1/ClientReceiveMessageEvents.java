// Stand-in for Fabric API's ClientReceiveMessageEvents: each listener's result is handed to the next.
package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2561;

public final class ClientReceiveMessageEvents {
    public static final Event<ModifyGame> MODIFY_GAME = new Event<>(listeners -> (message, overlay) -> {
        for (ModifyGame listener : listeners) message = listener.modifyReceivedGameMessage(message, overlay);
        return message;
    });

    public interface ModifyGame {
        class_2561 modifyReceivedGameMessage(class_2561 message, boolean overlay);
    }
}
