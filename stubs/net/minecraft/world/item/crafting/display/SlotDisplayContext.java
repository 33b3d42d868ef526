// Stand-in for Minecraft's slot display context.
package net.minecraft.world.item.crafting.display;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.context.ContextMap;

public final class SlotDisplayContext {
    public static ContextMap fromLevel(ClientLevel l) { return new ContextMap(); }
}
