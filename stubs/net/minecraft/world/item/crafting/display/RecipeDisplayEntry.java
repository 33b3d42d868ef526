// Stand-in for Minecraft's recipe book entry.
package net.minecraft.world.item.crafting.display;

import java.util.*;
import net.minecraft.util.context.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;

public record RecipeDisplayEntry(RecipeDisplayId id, RecipeDisplay display) {
    /**
     * Returns the display's slots, not Minecraft's optional ingredient list.
     */
    public List<SlotDisplay> craftingRequirements() { return display.ingredients(); }
    public List<ItemStack> resultItems(ContextMap c) { return display.result().resolveForStacks(c); }
    public boolean canCraft(StackedItemContents c) { return c.canCraft(craftingRequirements()); }
}
