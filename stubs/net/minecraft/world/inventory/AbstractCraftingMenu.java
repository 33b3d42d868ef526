// Stand-in for Minecraft's crafting menu.
package net.minecraft.world.inventory;

import java.util.*;
import java.util.stream.*;
import net.minecraft.client.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.display.*;

public abstract class AbstractCraftingMenu extends AbstractContainerMenu {
    final SimpleContainer result = new SimpleContainer(1), grid;
    final int w, h;

    AbstractCraftingMenu(int id, int a, int b) {
        super(id);
        w = a;
        h = b;
        grid = new SimpleContainer(a * b);
        addSlot(new Slot(result, 0) {
            public boolean mayPlace(ItemStack s) { return false; }
        });
        addSlots(grid);
    }

    Stream<ItemStack> grid() { return IntStream.range(0, w * h).mapToObj(grid::getItem); }

    static Map<Item, Integer> count(Stream<ItemStack> s) {
        return s.filter(i -> !i.isEmpty()).collect(Collectors.toMap(ItemStack::getItem, i -> 1, Integer::sum));
    }

    public void fillCraftSlotsStackedContents(StackedItemContents c) { grid().forEach(c::accountStack); }

    public void placeRecipe(RecipeDisplayEntry e, Inventory inv) {
        clearGrid(inv);
        int rw = e.display() instanceof ShapedCraftingRecipeDisplay s ? s.width() : w;
        var l = e.craftingRequirements();
        for (int i = 0; rw <= w && i < l.size(); i++) {
            var want = l.get(i).resolveForStacks(null).get(0).getItem();
            int j = 0;
            while (j < 36 && want != inv.getItem(j).getItem()) j++;
            if (j == 36) {
                clearGrid(inv);
                break;
            }
            grid.setItem(i / rw * w + i % rw, inv.getItem(j).copyWithCount(1));
            inv.getItem(j).shrink(1);
        }
        changed();
    }

    void clearGrid(Inventory inv) {
        for (int i = 0; i < w * h; i++) {
            inv.add(grid.getItem(i));
            grid.setItem(i, ItemStack.EMPTY);
        }
    }

    /**
     * Matches recipes by item counts only, ignoring shape and position, unlike Minecraft, which
     * checks a shaped recipe's pattern.
     */
    void changed() {
        var have = count(grid());
        result.setItem(0, ClientRecipeBook.RECIPES.stream()
            .filter(e -> (!(e.display() instanceof ShapedCraftingRecipeDisplay s) || s.width() <= w && s.height() <= h)
                && count(e.craftingRequirements().stream().map(d -> d.resolveForStacks(null).get(0))).equals(have))
            .map(e -> e.resultItems(null).get(0)).findFirst().orElse(ItemStack.EMPTY));
    }

    ItemStack take(Slot s) {
        var r = super.take(s);
        // Removes one item from each filled grid slot and leaves no remainders such as empty
        // buckets, which Minecraft gives back.
        if (s.container == result) grid().filter(i -> !i.isEmpty()).forEach(i -> i.shrink(1));
        return r;
    }

    public void removed(Player p) {
        super.removed(p);
        clearGrid(p.getInventory());
    }
}
