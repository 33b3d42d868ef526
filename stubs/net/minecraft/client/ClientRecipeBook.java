// Stand-in for Minecraft's client recipe book.
package net.minecraft.client;

import java.util.*;
import net.minecraft.client.gui.screens.recipebook.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.display.*;

public class ClientRecipeBook {
    public static final List<RecipeDisplayEntry> RECIPES = List.of(r(0, 0, 0, Items.OAK_LOG, 1, Items.OAK_PLANKS, 4),
        r(1, 1, 2, Items.OAK_PLANKS, 2, Items.STICK, 4), r(2, 2, 2, Items.OAK_PLANKS, 4, Items.CRAFTING_TABLE, 1),
        r(3, 3, 1, Items.WHEAT, 3, Items.BREAD, 1));

    static RecipeDisplayEntry r(int id, int w, int h, Item in, int n, Item out, int k) {
        var l = Collections.nCopies(n, s(in, 1));
        return new RecipeDisplayEntry(new RecipeDisplayId(id),
            w == 0 ? new ShapelessCraftingRecipeDisplay(l, s(out, k)) : new ShapedCraftingRecipeDisplay(w, h, l, s(out, k)));
    }

    static SlotDisplay s(Item i, int n) { return new SlotDisplay.ItemStackSlotDisplay(new ItemStack(i, n)); }
    /**
     * Always the same four fixed recipes in one collection, unlike the real book, which lists the
     * player's known recipes.
     */
    public List<RecipeCollection> getCollections() { return List.of(new RecipeCollection(RECIPES)); }
}
