// Stand-in for Minecraft's player inventory.
package net.minecraft.world.entity.player;

import net.minecraft.world.*;
import net.minecraft.world.item.*;

public class Inventory extends SimpleContainer {
    int selected;

    /**
     * Holds only the 36 main slots, unlike Minecraft, whose inventory also has armor and offhand
     * slots.
     */
    public Inventory() { super(36); }
    public ItemStack getSelectedItem() { return getItem(selected); }
    public int getSelectedSlot() { return selected; }
    public void setSelectedSlot(int i) { selected = i; }
    public void fillStackedContents(StackedItemContents c) { for (int i = 0; i < 36; i++) c.accountStack(getItem(i)); }

    public boolean add(ItemStack s) {
        for (int j = 0; j < 2; j++)
            for (int i = 0; i < 36 && !s.isEmpty(); i++) {
                var d = getItem(i);
                if (j == 0 ? !d.isEmpty() && ItemStack.isSameItemSameComponents(d, s) : d.isEmpty()) {
                    int k = Math.min(s.getCount(), s.getMaxStackSize() - d.getCount());
                    if (d.isEmpty()) setItem(i, s.copyWithCount(k));
                    else d.grow(k);
                    s.shrink(k);
                }
            }
        return s.isEmpty();
    }
}
