// Stand-in for Minecraft's crafting menu.
package net.minecraft.world.inventory;

import java.util.*;
import net.minecraft.client.ClientRecipeBook;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.display.*;

public abstract class AbstractCraftingMenu extends AbstractContainerMenu {
    private final SimpleContainer result = new SimpleContainer(1), grid;
    private final int width, height;

    protected AbstractCraftingMenu(int containerId, int width, int height) {
        super(containerId);
        this.width = width;
        this.height = height;
        grid = new SimpleContainer(width * height);
        addSlot(new Slot(result, 0) {
            @Override
            public boolean mayPlace(ItemStack s) { return false; }
        });
        for (int i = 0; i < width * height; i++) addSlot(new Slot(grid, i));
    }

    public void fillCraftSlotsStackedContents(StackedItemContents c) {
        for (int i = 0; i < grid.getContainerSize(); i++) c.accountStack(grid.getItem(i));
    }

    public void placeRecipe(RecipeDisplayEntry e, Inventory inv) {
        clearGrid(inv);
        int w = e.display() instanceof ShapedCraftingRecipeDisplay s ? s.width() : width;
        List<SlotDisplay> ing = e.craftingRequirements();
        for (int i = 0; i < ing.size(); i++) {
            List<Item> want = ing.get(i).resolveForStacks(null).stream().map(ItemStack::getItem).toList();
            int j = 0;
            while (j < 36 && !want.contains(inv.getItem(j).getItem())) j++;
            if (j == 36 || w > width) {
                clearGrid(inv);
                break;
            }
            grid.setItem(i / w * width + i % w, inv.getItem(j).copyWithCount(1));
            inv.getItem(j).shrink(1);
        }
        changed();
    }

    private void clearGrid(Inventory inv) {
        for (int i = 0; i < grid.getContainerSize(); i++) {
            inv.add(grid.getItem(i));
            grid.setItem(i, ItemStack.EMPTY);
        }
    }

    @Override
    protected void changed() {
        Map<Item, Integer> have = new HashMap<>();
        for (int i = 0; i < grid.getContainerSize(); i++) {
            if (!grid.getItem(i).isEmpty()) have.merge(grid.getItem(i).getItem(), 1, Integer::sum);
        }
        ItemStack out = ItemStack.EMPTY;
        for (RecipeDisplayEntry e : ClientRecipeBook.RECIPES) {
            Map<Item, Integer> need = new HashMap<>();
            e.craftingRequirements().forEach(d -> need.merge(d.resolveForStacks(null).get(0).getItem(), 1, Integer::sum));
            boolean fits = !(e.display() instanceof ShapedCraftingRecipeDisplay s) || s.width() <= width && s.height() <= height;
            if (fits && need.equals(have)) out = e.resultItems(null).get(0);
        }
        result.setItem(0, out);
    }

    @Override
    protected ItemStack take(Slot s) {
        ItemStack r = super.take(s);
        if (s.container == result) {
            for (int i = 0; i < grid.getContainerSize(); i++) if (!grid.getItem(i).isEmpty()) grid.getItem(i).shrink(1);
        }
        return r;
    }

    @Override
    public void removed(Player p) {
        super.removed(p);
        clearGrid(p.getInventory());
    }
}
