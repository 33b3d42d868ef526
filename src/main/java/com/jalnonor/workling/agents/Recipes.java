package com.jalnonor.workling.agents;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.client.gui.screens.recipebook.RecipeCollection;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.entity.player.StackedItemContents;
import net.minecraft.world.inventory.AbstractCraftingMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;
import net.minecraft.world.item.crafting.display.ShapedCraftingRecipeDisplay;
import net.minecraft.world.item.crafting.display.ShapelessCraftingRecipeDisplay;
import net.minecraft.world.item.crafting.display.SlotDisplay;
import net.minecraft.world.item.crafting.display.SlotDisplayContext;
import net.minecraft.world.level.block.Blocks;

/**
 * Crafting through the recipe book: the player's client book lists recipes as
 * RecipeDisplays, which resolve to item stacks against the client level and are checked
 * against the stacked contents of the inventory and crafting grid.
 */
final class Recipes {

    private Recipes() {}

    private static boolean crafting(RecipeDisplay d) {
        return d instanceof ShapedCraftingRecipeDisplay || d instanceof ShapelessCraftingRecipeDisplay;
    }

    /** Grid footprint small enough for the 2x2 pocket crafting menu. */
    static boolean small(RecipeDisplayEntry e) {
        // A shaped recipe fits only if both sides are at most 2. A 3x1 recipe does not.
        if (e.display() instanceof ShapedCraftingRecipeDisplay s) return s.width() <= 2 && s.height() <= 2;
        // A shapeless recipe fits with up to four ingredients.
        if (e.display() instanceof ShapelessCraftingRecipeDisplay s) return s.ingredients().size() <= 4;
        return false;
    }

    /**
     * The known crafting recipes with a result item that satisfies {@code result}, in the
     * order the client recipe book lists them.
     */
    static List<RecipeDisplayEntry> forItem(LocalPlayer p, ClientLevel level, Predicate<ItemStack> result) {
        ContextMap ctx = SlotDisplayContext.fromLevel(level);
        List<RecipeDisplayEntry> out = new ArrayList<>();
        for (RecipeCollection c : p.getRecipeBook().getCollections()) {
            for (RecipeDisplayEntry e : c.getRecipes()) {
                // Non-crafting displays, such as smelting, are skipped.
                if (!crafting(e.display())) continue;
                for (ItemStack s : e.resultItems(ctx)) {
                    // break keeps an entry from being added twice when several of its results
                    // match.
                    if (result.test(s)) { out.add(e); break; }
                }
            }
        }
        return out;
    }

    /** What the client's crafting would draw on: the inventory, plus anything already in the grid. */
    static StackedItemContents contents(LocalPlayer p) {
        StackedItemContents c = new StackedItemContents();
        p.getInventory().fillStackedContents(c);
        // Grid contents count too, so a recipe partly laid out in the grid still reads as
        // craftable.
        if (p.containerMenu instanceof AbstractCraftingMenu m) m.fillCraftSlotsStackedContents(c);
        return c;
    }

    /** The first of {@code list} craftable from {@code c}, limited to 2x2 footprints when asked. */
    static RecipeDisplayEntry craftable(List<RecipeDisplayEntry> list, StackedItemContents c, boolean smallOnly) {
        for (RecipeDisplayEntry e : list) {
            if (smallOnly && !small(e)) continue;
            // A recipe with no crafting requirements is accepted without checking contents.
            if (e.craftingRequirements().isEmpty() || e.canCraft(c)) return e;
        }
        return null;
    }

    /**
     * Grid slots a recipe fills with items a predicate accepts. Counting SLOTS rather than
     * items: alternative ingredients occupying one slot count as one need, never both.
     */
    static int inputsPerCraft(RecipeDisplayEntry e, ClientLevel level, Predicate<ItemStack> input) {
        ContextMap ctx = SlotDisplayContext.fromLevel(level);
        List<SlotDisplay> slots = e.display() instanceof ShapedCraftingRecipeDisplay s ? s.ingredients()
            : e.display() instanceof ShapelessCraftingRecipeDisplay s ? s.ingredients() : List.of();
        int n = 0;
        for (SlotDisplay sd : slots) {
            // A slot accepting either of two matching items counts once. A slot that resolves to
            // no stacks never counts.
            if (sd.resolveForStacks(ctx).stream().anyMatch(input)) n++;
        }
        return n;
    }

    /** The nearest loaded crafting table within {@code r} blocks (and 6 up or down) of {@code c}, or null. */
    static BlockPos nearestTable(ClientLevel level, BlockPos c, int r) {
        BlockPos best = null;
        double bestD = Double.MAX_VALUE;
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        // Scans (2r+1)² columns of 13 cells. For r=8 that is 17*17*13 = 3757 lookups.
        for (int x = c.getX() - r; x <= c.getX() + r; x++)
            for (int z = c.getZ() - r; z <= c.getZ() + r; z++)
                for (int y = c.getY() - 6; y <= c.getY() + 6; y++) {
                    m.set(x, y, z);
                    double d = m.distSqr(c);
                    // The cheap distance test runs before the load and block checks. Strict <
                    // keeps the first table found among equal distances.
                    if (d < bestD && level.isLoaded(m) && level.getBlockState(m).is(Blocks.CRAFTING_TABLE)) {
                        bestD = d;
                        // m is reused across the scan, so the winner is copied.
                        best = m.immutable();
                    }
                }
        return best;
    }
}
