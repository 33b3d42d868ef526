// Stand-in for NeoForge's chat event.
package net.neoforged.neoforge.client.event;

import java.util.UUID;
import net.minecraft.network.chat.*;
import net.neoforged.bus.api.Event;

public class ClientChatReceivedEvent extends Event {
    private final ChatType.Bound bound;
    private final Component message;
    private final UUID sender;

    public ClientChatReceivedEvent(ChatType.Bound bound, Component message, UUID sender) {
        this.bound = bound;
        this.message = message;
        this.sender = sender;
    }

    public Component getMessage() { return message; }
    public ChatType.Bound getBoundChatType() { return bound; }
    public UUID getSender() { return sender; }

    public static class Player extends ClientChatReceivedEvent {
        private final PlayerChatMessage chat;

        public Player(ChatType.Bound bound, Component message, PlayerChatMessage chat, UUID sender) {
            super(bound, message, sender);
            this.chat = chat;
        }

        public PlayerChatMessage getPlayerChatMessage() { return chat; }
    }

    public static class System extends ClientChatReceivedEvent {
        private final boolean overlay;

        public System(Component message, boolean overlay) {
            super(null, message, null);
            this.overlay = overlay;
        }

        public boolean isOverlay() { return overlay; }
    }
}
