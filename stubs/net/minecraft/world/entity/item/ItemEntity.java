// Stand-in for Minecraft's dropped item.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack stack;

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(level, "Item", x, y, z);
        this.stack = stack;
    }

    public ItemStack getItem() { return stack; }

    @Override
    public void tick() {
        super.tick();
        for (Player p : ((net.minecraft.client.multiplayer.ClientLevel) level).players()) {
            if (p.distanceTo(this) < 1.5 && p.getInventory().add(stack)) discard();
        }
    }
}
