// Stand-in for Minecraft's connection.
package net.minecraft.client.multiplayer;

import java.util.*;
import net.minecraft.client.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.entity.player.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.*;

public class ClientPacketListener {
    final Map<UUID, PlayerInfo> players = new LinkedHashMap<>();

    public void addPlayer(Player p) { players.put(p.getGameProfile().id(), new PlayerInfo(p.getGameProfile())); }
    public PlayerInfo getPlayerInfo(UUID id) { return players.get(id); }
    public Collection<PlayerInfo> getOnlinePlayers() { return players.values(); }

    /**
     * Sends nothing to a server; it queues a local chat-received event with this player as sender.
     */
    public void sendChat(String t) {
        var p = Minecraft.getInstance().player;
        Minecraft.getInstance().execute(() -> chat(p, t));
    }

    public static void chat(Player p, String t) {
        NeoForge.EVENT_BUS.post(new ClientChatReceivedEvent.Player(new ChatType.Bound(p.getName()),
            Component.literal("<" + p.getGameProfile().name() + "> " + t), new PlayerChatMessage(Component.literal(t)), p.getGameProfile().id()));
    }
}
