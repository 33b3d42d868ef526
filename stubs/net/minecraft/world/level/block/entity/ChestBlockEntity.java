// Stand-in for Minecraft's chest block entity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public class ChestBlockEntity extends BlockEntity implements Container {
    final SimpleContainer items = new SimpleContainer(27);

    public ChestBlockEntity(Level l, BlockPos p) { super(l, p); }
    public int getContainerSize() { return 27; }
    public ItemStack getItem(int i) { return items.getItem(i); }
    /**
     * Neither clamps the count nor marks a change, unlike Minecraft.
     */
    public void setItem(int i, ItemStack s) { items.setItem(i, s); }
}
