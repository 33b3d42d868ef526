// Stand-in for Minecraft's leaves.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.*;

public class LeavesBlock extends Block {
    public static final Property<Boolean> PERSISTENT = BlockStateProperties.PERSISTENT;

    public LeavesBlock(String p) {
        super(p, 1, 0.2f, "leaves");
        // Only PERSISTENT here; Minecraft's leaves also have distance and waterlogged.
        with(PERSISTENT, false);
    }
}
