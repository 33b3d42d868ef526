// Stand-in for Minecraft's leaves.
package net.minecraft.world.level.block;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.properties.*;

public class LeavesBlock extends Block {
    public static final Property<Boolean> PERSISTENT = BlockStateProperties.PERSISTENT;

    public LeavesBlock(String path) {
        super(Identifier.parse(path), 1, 0.2f, "leaves");
        with(PERSISTENT, false);
    }
}
