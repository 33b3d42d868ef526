// Stand-in for Minecraft's bed.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.properties.*;

public class AbstractBedBlock extends Block {
    public static final Property<Boolean> OCCUPIED = BlockStateProperties.OCCUPIED;

    public AbstractBedBlock(String p) {
        super(p, 0.5625, 0.2f, "beds");
        with(OCCUPIED, false);
    }

    public BedRule getBedRule(Level l, BlockPos p) { return new BedRule(!l.dimension().identifier().getPath().equals("overworld")); }

    public record BedRule(boolean destroyOnUse) {}
}
