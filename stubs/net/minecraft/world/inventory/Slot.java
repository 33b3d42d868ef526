// Stand-in for Minecraft's menu slot.
package net.minecraft.world.inventory;

import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;

public class Slot {
    public final Container container;
    final int slot;
    public int index;

    public Slot(Container c, int i) {
        container = c;
        slot = i;
    }

    public int getContainerSlot() { return slot; }
    public boolean isActive() { return true; }
    public ItemStack getItem() { return container.getItem(slot); }
    public void set(ItemStack s) { container.setItem(slot, s); }
    public boolean mayPickup(Player p) { return true; }
    public boolean mayPlace(ItemStack s) { return true; }
    /**
     * Ignores the container's own limit, which Minecraft's Slot also caps by.
     */
    public int getMaxStackSize(ItemStack s) { return s.getMaxStackSize(); }
}
