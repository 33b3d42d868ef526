// Stand-in for Minecraft's dropped item.
package net.minecraft.world.entity.item;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ItemEntity extends Entity {
    private final ItemStack stack;

    public ItemEntity(ClientLevel l, double x, double y, double z, ItemStack s) {
        super(l, "Item", x, y, z);
        stack = s;
    }

    @Override
    public void tick() {
        super.tick();
        for (Player p : ((ClientLevel) level).players()) if (p.distanceTo(this) < 1.5 && p.getInventory().add(stack)) discard();
    }
}
