// Stand-in for Minecraft's wall sign.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.properties.*;

public class WallSignBlock extends Block {
    public static final Property<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    public WallSignBlock(String p) {
        super(p, 0, 1, "all_signs");
        // Has no waterlogged property, unlike Minecraft's wall sign.
        with(FACING, Direction.NORTH);
    }

    public BlockEntity newBlockEntity(Level l, BlockPos p) { return new SignBlockEntity(l, p); }
}
