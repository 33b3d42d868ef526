// Stand-in for Minecraft's block state properties.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.*;

/**
 * Only four of Minecraft's properties exist here.
 */
public final class BlockStateProperties {
    public static final Property<Boolean> OPEN = new Property<>("open"), OCCUPIED = new Property<>("occupied"),
        PERSISTENT = new Property<>("persistent");
    public static final Property<Direction> HORIZONTAL_FACING = new Property<>("facing");
}
