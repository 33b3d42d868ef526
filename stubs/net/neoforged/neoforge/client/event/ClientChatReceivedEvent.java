// Stand-in for NeoForge's chat event.
package net.neoforged.neoforge.client.event;

import java.util.*;
import net.minecraft.network.chat.*;
import net.neoforged.bus.api.*;

/**
 * This event has no setMessage and cannot be cancelled, though NeoForge's event offers both.
 */
public class ClientChatReceivedEvent extends Event {
    final ChatType.Bound bound;
    final Component message;
    final UUID sender;

    public ClientChatReceivedEvent(ChatType.Bound b, Component m, UUID s) {
        bound = b;
        message = m;
        sender = s;
    }

    public Component getMessage() { return message; }
    public ChatType.Bound getBoundChatType() { return bound; }
    public UUID getSender() { return sender; }

    public static class Player extends ClientChatReceivedEvent {
        final PlayerChatMessage chat;

        public Player(ChatType.Bound b, Component m, PlayerChatMessage c, UUID s) {
            super(b, m, s);
            chat = c;
        }

        public PlayerChatMessage getPlayerChatMessage() { return chat; }
    }

    public static class System extends ClientChatReceivedEvent {
        final boolean overlay;

        public System(Component m, boolean o) {
            super(null, m, null);
            overlay = o;
        }

        public boolean isOverlay() { return overlay; }
    }
}
