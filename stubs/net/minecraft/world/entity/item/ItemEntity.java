// Stand-in for Minecraft's dropped item.
package net.minecraft.world.entity.item;

import net.minecraft.client.multiplayer.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;

public class ItemEntity extends Entity {
    final ItemStack stack;

    public ItemEntity(ClientLevel l, double x, double y, double z, ItemStack s) {
        super(l, "Item", x, y, z);
        stack = s;
    }

    public void tick() {
        super.tick();
        // Pickup has no delay after the item appears, unlike Minecraft, where dropped items wait
        // before they can be collected.
        for (var p : ((ClientLevel) level).players()) if (p.distanceTo(this) < 1.5 && p.getInventory().add(stack)) discard();
    }
}
