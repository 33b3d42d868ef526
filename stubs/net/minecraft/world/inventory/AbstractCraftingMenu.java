// Stand-in for Minecraft's crafting menu.
package net.minecraft.world.inventory;

import java.util.*;
import java.util.stream.*;
import net.minecraft.client.ClientRecipeBook;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.display.*;

public abstract class AbstractCraftingMenu extends AbstractContainerMenu {
    private final SimpleContainer result = new SimpleContainer(1), grid;
    private final int w, h;

    protected AbstractCraftingMenu(int id, int w, int h) {
        super(id);
        this.w = w;
        this.h = h;
        grid = new SimpleContainer(w * h);
        addSlot(new Slot(result, 0) {
            @Override
            public boolean mayPlace(ItemStack s) { return false; }
        });
        addSlots(grid);
    }

    private Stream<ItemStack> grid() { return IntStream.range(0, w * h).mapToObj(grid::getItem); }

    private static Map<Item, Integer> count(Stream<ItemStack> s) {
        return s.filter(i -> !i.isEmpty()).collect(Collectors.toMap(ItemStack::getItem, i -> 1, Integer::sum));
    }

    public void fillCraftSlotsStackedContents(StackedItemContents c) { grid().forEach(c::accountStack); }

    public void placeRecipe(RecipeDisplayEntry e, Inventory inv) {
        clearGrid(inv);
        int rw = e.display() instanceof ShapedCraftingRecipeDisplay s ? s.width() : w;
        List<SlotDisplay> l = e.craftingRequirements();
        for (int i = 0; rw <= w && i < l.size(); i++) {
            Item want = l.get(i).resolveForStacks(null).get(0).getItem();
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

    private void clearGrid(Inventory inv) {
        for (int i = 0; i < w * h; i++) {
            inv.add(grid.getItem(i));
            grid.setItem(i, ItemStack.EMPTY);
        }
    }

    @Override
    protected void changed() {
        ItemStack out = ItemStack.EMPTY;
        for (RecipeDisplayEntry e : ClientRecipeBook.RECIPES) {
            boolean fits = !(e.display() instanceof ShapedCraftingRecipeDisplay s) || s.width() <= w && s.height() <= h;
            var need = count(e.craftingRequirements().stream().map(d -> d.resolveForStacks(null).get(0)));
            if (fits && need.equals(count(grid()))) out = e.resultItems(null).get(0);
        }
        result.setItem(0, out);
    }

    @Override
    protected ItemStack take(Slot s) {
        ItemStack r = super.take(s);
        if (s.container == result) grid().filter(i -> !i.isEmpty()).forEach(i -> i.shrink(1));
        return r;
    }

    @Override
    public void removed(Player p) {
        super.removed(p);
        clearGrid(p.getInventory());
    }
}
