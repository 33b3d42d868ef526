package com.jalnonor.workling.agents;

import com.jalnonor.workling.agents.core.HttpBridge;
import com.mojang.logging.LogUtils;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientChatReceivedEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.GameShuttingDownEvent;

import org.slf4j.Logger;

/**
 * Lets AI agents and external tooling see and drive the player through a small local HTTP API.
 *
 * <p>A client-only {@link Mod}: the HTTP server starts in {@link FMLClientSetupEvent};
 * everything that reads or writes the world runs on the client thread via {@link Agent}.
 */
@Mod(value = WorklingAgents.ID, dist = Dist.CLIENT)
public final class WorklingAgents {

    static final Logger LOGGER = LogUtils.getLogger();

    /**
     * One static agent serves the whole game session.
     */
    private static final Agent AGENT = new Agent();

    private static HttpBridge bridge;

    public WorklingAgents(IEventBus modBus, ModContainer container) {
        container.registerConfig(ModConfig.Type.CLIENT, AgentConfig.SPEC);
        // Config screen reachable from the mod list.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
        modBus.addListener(WorklingAgents::onClientSetup);
        NeoForge.EVENT_BUS.addListener(WorklingAgents::onTick);
        NeoForge.EVENT_BUS.addListener(WorklingAgents::onChat);
        NeoForge.EVENT_BUS.addListener(WorklingAgents::onLogout);
        NeoForge.EVENT_BUS.addListener(WorklingAgents::onShutdown);
    }

    private static void onClientSetup(FMLClientSetupEvent event) {
        // When disabled, bridge stays null, so onTick never drives the agent.
        if (!AgentConfig.ENABLED.get()) {
            return;
        }
        int port = AgentConfig.PORT.get();
        GameBridge router = new GameBridge(AGENT);
        bridge = new HttpBridge(port, req -> {
            try {
                return router.handle(req);
            } catch (NumberFormatException e) {
                return Agent.err("args");
            } catch (Exception ex) {
                return Agent.err(ex.getClass().getSimpleName());
            }
        });
        // The bridge owns the counters; the router serves and resets them.
        router.stats = bridge.stats;
        try {
            bridge.start();
            LOGGER.info("Workling: Agents bridge listening on 127.0.0.1:{}", port);
        } catch (Exception e) {
            // A busy port must not crash the game; the bridge just stays off.
            LOGGER.error("Workling: Agents could not open 127.0.0.1:{} ({}); the bridge is off",
                port, e.toString());
            // Cleared so onTick skips the agent and onShutdown has nothing to stop.
            bridge = null;
        }
    }

    private static void onTick(ClientTickEvent.Pre event) {
        if (bridge == null) {
            return;
        }
        AGENT.tick(Minecraft.getInstance());
    }

    private static void onChat(ClientChatReceivedEvent event) {
        Minecraft mc = Minecraft.getInstance();
        // System messages carry no sender.
        if (event instanceof ClientChatReceivedEvent.System sys) {
            // Action-bar (overlay) messages are HUD chrome, not speech.
            if (!sys.isOverlay()) AGENT.onChat(mc, null, null, event.getMessage().getString(), true);
            return;
        }
        String from = null;
        String text = event.getMessage().getString();
        var bound = event.getBoundChatType();
        if (bound != null) {
            // This is the chat type's display name, which can differ from the profile name below.
            from = bound.name().getString();   // the name bound to the chat type
        }
        if (event instanceof ClientChatReceivedEvent.Player pc) {
            // For player chat, the decorated content replaces the message text.
            text = pc.getPlayerChatMessage().decoratedContent().getString();
        }
        // The sender's profile name, looked up by uuid in the player list.
        String sender = null;
        if (event.getSender() != null && mc.getConnection() != null) {
            var info = mc.getConnection().getPlayerInfo(event.getSender());
            // sender stays null when the uuid is not in the player list.
            if (info != null) sender = info.getProfile().name();
        }
        AGENT.onChat(mc, from, sender, text, false);
    }

    private static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        AGENT.onLogout(Minecraft.getInstance());
    }

    private static void onShutdown(GameShuttingDownEvent event) {
        if (bridge != null) {
            bridge.stop();
            bridge = null;
        }
        // Wakes pending /events long-polls so their handler threads return during shutdown.
        AGENT.events.wakeAll();
    }

    public static final String ID = "workling_agents";
}
