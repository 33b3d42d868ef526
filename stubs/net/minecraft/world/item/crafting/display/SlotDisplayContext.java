// Stand-in for Minecraft's slot display context.
package net.minecraft.world.item.crafting.display;

import net.minecraft.client.multiplayer.*;
import net.minecraft.util.context.*;

public final class SlotDisplayContext {
    /**
     * Ignores the level and returns an empty map, unlike Minecraft, which fills it from the level.
     */
    public static ContextMap fromLevel(ClientLevel l) { return new ContextMap(); }
}
