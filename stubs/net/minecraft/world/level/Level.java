// Stand-in for Minecraft's level.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level {
    public abstract ResourceKey<Level> dimension();
    public abstract BlockState getBlockState(BlockPos p);
}
