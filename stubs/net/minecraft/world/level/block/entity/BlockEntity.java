// Stand-in for Minecraft's block entity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final Level level;
    private final BlockPos pos;

    public BlockEntity(Level l, BlockPos p) {
        level = l;
        pos = p;
    }

    public BlockPos getBlockPos() { return pos; }
    public BlockState getBlockState() { return level.getBlockState(pos); }
}
