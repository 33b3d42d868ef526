// Stand-in for Minecraft's chest.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.*;

public class ChestBlock extends Block {
    /**
     * Barrels inherit this height; Minecraft's barrel is full height.
     */
    public ChestBlock(String p) { super(p, 0.875, 2.5f); }

    public BlockEntity newBlockEntity(Level l, BlockPos p) { return new ChestBlockEntity(l, p); }
}
