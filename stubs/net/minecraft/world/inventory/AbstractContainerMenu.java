// Stand-in for Minecraft's menu.
package net.minecraft.world.inventory;

import java.util.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(int containerId) {
        this.containerId = containerId;
    }

    protected void addSlot(Slot s) {
        s.index = slots.size();
        slots.add(s);
    }

    protected void addInventory(Inventory inv) {
        for (int i = 9; i < 45; i++) addSlot(new Slot(inv, i % 36));
    }

    protected void changed() {}

    protected ItemStack take(Slot s) {
        ItemStack st = s.getItem();
        s.set(ItemStack.EMPTY);
        return st;
    }

    public void clicked(int index, int button, ContainerInput input, Player p) {
        Slot s = slots.get(index);
        ItemStack in = s.getItem();
        switch (input) {
            case SWAP -> {
                s.set(p.getInventory().getItem(button));
                p.getInventory().setItem(button, in);
            }
            case QUICK_MOVE -> {
                if (in.isEmpty() || !s.mayPickup(p)) break;
                ItemStack m = take(s);
                boolean fromPlayer = s.container instanceof Inventory;
                for (int pass = 0; pass < 2; pass++) {
                    for (Slot t : slots) {
                        if ((t.container instanceof Inventory) != fromPlayer && t.mayPlace(m)
                                && (pass == 0) != t.getItem().isEmpty()) merge(t, m, m.getCount());
                    }
                }
                if (!m.isEmpty()) s.set(m);
            }
            case PICKUP -> {
                if (carried.isEmpty()) {
                    if (!in.isEmpty() && s.mayPickup(p)) carried = take(s);
                } else if (s.mayPlace(carried)) {
                    if (in.isEmpty() || ItemStack.isSameItemSameComponents(in, carried)) {
                        merge(s, carried, button == 1 ? 1 : carried.getCount());
                    } else {
                        s.set(carried);
                        carried = in;
                    }
                }
            }
        }
        changed();
    }

    private static void merge(Slot t, ItemStack m, int n) {
        ItemStack d = t.getItem();
        int k = Math.min(Math.min(n, m.getCount()), t.getMaxStackSize(m) - d.getCount());
        if (k <= 0 || !d.isEmpty() && !ItemStack.isSameItemSameComponents(d, m)) return;
        if (d.isEmpty()) t.set(m.copyWithCount(k));
        else d.grow(k);
        m.shrink(k);
    }

    public void removed(Player p) {
        p.getInventory().add(carried);
        carried = ItemStack.EMPTY;
    }
}
