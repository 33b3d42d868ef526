// Stand-in for Minecraft's menu.
package net.minecraft.world.inventory;

import java.util.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    ItemStack held = ItemStack.EMPTY;

    AbstractContainerMenu(int id) { containerId = id; }

    void addSlot(Slot s) {
        s.index = slots.size();
        slots.add(s);
    }

    void addSlots(Container c) { for (int i = 0; i < c.getContainerSize(); i++) addSlot(new Slot(c, i)); }
    void addInventory(Inventory inv) { for (int i = 9; i < 45; i++) addSlot(new Slot(inv, i % 36)); }
    void changed() {}

    ItemStack take(Slot s) {
        var r = s.getItem();
        s.set(ItemStack.EMPTY);
        return r;
    }

    public void clicked(int i, int b, ContainerInput c, Player p) {
        var s = slots.get(i);
        var in = s.getItem();
        var inv = p.getInventory();
        switch (c) {
            case SWAP -> {
                s.set(inv.getItem(b));
                inv.setItem(b, in);
            }
            case QUICK_MOVE -> {
                if (in.isEmpty() || !s.mayPickup(p)) break;
                var m = take(s);
                var mine = s.container instanceof Inventory;
                for (int j = 0; j < 2; j++)
                    for (var t : slots)
                        if (t.container instanceof Inventory != mine && t.mayPlace(m) && (j == 0) != t.getItem().isEmpty()) merge(t, m, m.getCount());
                if (!m.isEmpty()) s.set(m);
            }
            case PICKUP -> {
                if (held.isEmpty()) {
                    // A right click with nothing held takes the whole stack here, whereas
                    // Minecraft takes half of it.
                    if (!in.isEmpty() && s.mayPickup(p)) held = take(s);
                } else if (s.mayPlace(held)) {
                    merge(s, held, b == 1 ? 1 : held.getCount());
                    if (!in.isEmpty() && !ItemStack.isSameItemSameComponents(in, held)) {
                        s.set(held);
                        held = in;
                    }
                }
            }
        }
        changed();
    }

    static void merge(Slot t, ItemStack m, int n) {
        var d = t.getItem();
        int k = Math.min(Math.min(n, m.getCount()), t.getMaxStackSize(m) - d.getCount());
        if (k <= 0 || !d.isEmpty() && !ItemStack.isSameItemSameComponents(d, m)) return;
        if (d.isEmpty()) t.set(m.copyWithCount(k));
        else d.grow(k);
        m.shrink(k);
    }

    public void removed(Player p) {
        // Whatever does not fit is lost, unlike Minecraft, which drops the leftover carried stack
        // into the world.
        p.getInventory().add(held);
        held = ItemStack.EMPTY;
    }
}
