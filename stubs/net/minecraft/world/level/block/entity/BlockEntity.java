// Stand-in for Minecraft's block entity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;

public class BlockEntity {
    final Level level;
    final BlockPos pos;

    public BlockEntity(Level l, BlockPos p) {
        level = l;
        pos = p;
    }

    public BlockPos getBlockPos() { return pos; }
    /**
     * Reads the level on each call; Minecraft returns a stored state.
     */
    public BlockState getBlockState() { return level.getBlockState(pos); }
}
