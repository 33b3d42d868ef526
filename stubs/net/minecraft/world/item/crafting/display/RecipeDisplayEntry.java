// Stand-in for Minecraft's recipe book entry.
package net.minecraft.world.item.crafting.display;

import java.util.List;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.entity.player.StackedItemContents;
import net.minecraft.world.item.ItemStack;

public record RecipeDisplayEntry(RecipeDisplayId id, RecipeDisplay display) {
    public List<SlotDisplay> craftingRequirements() { return display.ingredients(); }
    public List<ItemStack> resultItems(ContextMap c) { return display.result().resolveForStacks(c); }
    public boolean canCraft(StackedItemContents c) { return c.canCraft(craftingRequirements()); }
}
