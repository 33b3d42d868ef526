// Stand-in for Minecraft's recipe slot display.
package net.minecraft.world.item.crafting.display;

import java.util.*;
import net.minecraft.util.context.*;
import net.minecraft.world.item.*;

/**
 * Only the fixed-stack kind is defined here.
 */
public interface SlotDisplay {
    List<ItemStack> resolveForStacks(ContextMap ctx);

    record ItemStackSlotDisplay(ItemStack stack) implements SlotDisplay {
        public List<ItemStack> resolveForStacks(ContextMap c) { return List.of(stack.copyWithCount(stack.getCount())); }
    }
}
