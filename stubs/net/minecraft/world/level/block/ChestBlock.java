// Stand-in for Minecraft's chest.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.*;

public class ChestBlock extends Block {
    public ChestBlock(String p) { super(p, 0.875, 2.5f); }

    @Override
    public BlockEntity newBlockEntity(Level l, BlockPos p) { return new ChestBlockEntity(l, p); }
}
