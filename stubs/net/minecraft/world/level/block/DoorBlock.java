// Stand-in for Minecraft's door.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.phys.shapes.*;

public class DoorBlock extends Block {
    public static final Property<Boolean> OPEN = BlockStateProperties.OPEN;

    public DoorBlock(String p) {
        super(p, 1, 3, "doors");
        with(OPEN, false);
    }

    public static boolean isWoodenDoor(BlockState s) { return s.getBlock() instanceof DoorBlock && !s.getBlock().id.getPath().equals("iron_door"); }

    /**
     * An open door has no collision here, unlike Minecraft, where it keeps a thin panel along one
     * side.
     */
    public VoxelShape shape(BlockState s) { return new VoxelShape(s.getValue(OPEN) ? 0 : 1); }
}
