// Stand-in for Minecraft's player.
package net.minecraft.world.entity.player;

import com.mojang.authlib.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.food.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;

public class Player extends LivingEntity {
    final Inventory inventory = new Inventory();
    final FoodData food = new FoodData();
    final GameProfile profile;
    public final InventoryMenu inventoryMenu = new InventoryMenu(inventory);
    public AbstractContainerMenu containerMenu = inventoryMenu;
    BlockPos bed;
    boolean sleeping;
    int useTicks;

    public Player(Level l, GameProfile g, double x, double y, double z) {
        super(l, g.name(), x, y, z);
        profile = g;
    }

    public Inventory getInventory() { return inventory; }
    public FoodData getFoodData() { return food; }
    public GameProfile getGameProfile() { return profile; }
    public ItemStack getMainHandItem() { return inventory.getSelectedItem(); }
    /**
     * Does nothing here, while Minecraft's swing starts the arm animation.
     */
    public void swing(InteractionHand h, ItemUseAnimation a, boolean s) {}
    public boolean isUsingItem() { return useTicks > 0; }
    /**
     * Use always lasts 32 ticks and only food has an effect when it ends, unlike Minecraft, where
     * the item sets both.
     */
    public void startUsingItem(InteractionHand h) { useTicks = 32; }
    public boolean isSleeping() { return sleeping; }

    void occupy(BlockPos p, boolean b) { ((ClientLevel) level).setBlockAndUpdate(p, level.getBlockState(p).setValue(AbstractBedBlock.OCCUPIED, b)); }

    public void startSleeping(BlockPos p) {
        sleeping = true;
        bed = p;
        if (p != null) {
            setPos(p.getX() + 0.5, p.getY() + 0.5625, p.getZ() + 0.5);
            occupy(p, true);
        }
    }

    public void stopSleeping() {
        if (bed != null && level.getBlockState(bed).getBlock() instanceof AbstractBedBlock) occupy(bed, false);
        sleeping = false;
        bed = null;
    }

    public void tick() {
        if (useTicks > 0 && --useTicks == 0) {
            var f = getMainHandItem().get(DataComponents.FOOD);
            if (f != null) {
                food.eat(f.nutrition());
                getMainHandItem().shrink(1);
            }
        }
        if (!sleeping) super.tick();
    }
}
