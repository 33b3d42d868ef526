// Stand-in for Minecraft's client recipe book.
package net.minecraft.client;

import java.util.List;
import net.minecraft.client.gui.screens.recipebook.RecipeCollection;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.display.*;

public class ClientRecipeBook {
    public static final List<RecipeDisplayEntry> RECIPES = List.of(
        new RecipeDisplayEntry(new RecipeDisplayId(0), new ShapelessCraftingRecipeDisplay(of(Items.OAK_LOG, 1), out(Items.OAK_PLANKS, 4))),
        new RecipeDisplayEntry(new RecipeDisplayId(1), new ShapedCraftingRecipeDisplay(1, 2, of(Items.OAK_PLANKS, 2), out(Items.STICK, 4))),
        new RecipeDisplayEntry(new RecipeDisplayId(2), new ShapedCraftingRecipeDisplay(2, 2, of(Items.OAK_PLANKS, 4), out(Items.CRAFTING_TABLE, 1))),
        new RecipeDisplayEntry(new RecipeDisplayId(3), new ShapedCraftingRecipeDisplay(3, 1, of(Items.WHEAT, 3), out(Items.BREAD, 1))));

    private static List<SlotDisplay> of(Item item, int n) {
        return java.util.Collections.nCopies(n, out(item, 1));
    }

    private static SlotDisplay out(Item item, int n) {
        return new SlotDisplay.ItemStackSlotDisplay(new ItemStack(item, n));
    }

    public List<RecipeCollection> getCollections() {
        return List.of(new RecipeCollection(RECIPES));
    }
}
