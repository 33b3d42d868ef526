// Stand-in for Minecraft's chest block entity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ChestBlockEntity extends BlockEntity implements Container {
    private final SimpleContainer items = new SimpleContainer(27);

    public ChestBlockEntity(Level l, BlockPos p) { super(l, p); }
    public int getContainerSize() { return 27; }
    public ItemStack getItem(int i) { return items.getItem(i); }
    public void setItem(int i, ItemStack s) { items.setItem(i, s); }
}
