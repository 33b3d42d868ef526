// Stand-in for Minecraft's level.
package net.minecraft.world.level;

import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.state.*;

public abstract class Level {
    public abstract ResourceKey<Level> dimension();
    public abstract BlockState getBlockState(BlockPos p);
}
