// Stand-in for NeoForge's client tick events.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.*;

public abstract class ClientTickEvent extends Event {
    public static class Pre extends ClientTickEvent {}
}
