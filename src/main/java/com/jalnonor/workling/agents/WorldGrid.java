package com.jalnonor.workling.agents;

import com.jalnonor.workling.agents.core.Grid;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Adapts the client's loaded world to {@link Grid} so
 * {@link com.jalnonor.workling.agents.core.Pathfinder} can plan routes. Cells are
 * classified once and cached: 0 passable, 1 solid, 2 fluid, 3 lava, 4 damaging,
 * 5 taller than one block, 6 not loaded, 7 wooden door.
 */
final class WorldGrid implements Grid {

    /** Blocks that hurt to stand in or touch. */
    private static final Set<Block> HURTS = Set.of(
        Blocks.FIRE, Blocks.SOUL_FIRE, Blocks.CACTUS, Blocks.MAGMA_BLOCK,
        Blocks.CAMPFIRE, Blocks.SOUL_CAMPFIRE, Blocks.SWEET_BERRY_BUSH,
        Blocks.WITHER_ROSE, Blocks.POWDER_SNOW, Blocks.POINTED_DRIPSTONE);

    private final ClientLevel level;
    /**
     * The cache is never cleared. Each cell keeps its first classification for the life of this
     * instance, so a fresh WorldGrid is needed to see world changes.
     */
    private final Map<Long, Byte> cache = new HashMap<>();
    private final BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

    WorldGrid(ClientLevel level) { this.level = level; }

    @Override
    public byte cell(int x, int y, int z) {
        // asLong packs the three coordinates into one map key.
        long key = BlockPos.asLong(x, y, z);
        Byte c = cache.get(key);
        if (c == null) {
            c = classify(x, y, z);
            cache.put(key, c);
        }
        return c;
    }

    private byte classify(int x, int y, int z) {
        cursor.set(x, y, z);
        // Cells above or below the build limits read as passable and are checked before loading.
        if (level.isOutsideBuildHeight(cursor)) return 0;
        // Unloaded cells get their own code instead of counting as solid.
        if (!level.isLoaded(cursor)) return 6;
        BlockState state = level.getBlockState(cursor);
        FluidState fluid = state.getFluidState();
        // Lava is checked before any collision shape.
        if (fluid.is(FluidTags.LAVA)) return 3;
        // Tested before the shape, so a cactus is 4, not 1.
        if (HURTS.contains(state.getBlock())) return 4;
        // Open doors and gates read as passable; trapdoors are judged by their collision shape.
        if (state.hasProperty(BlockStateProperties.OPEN) && state.getValue(BlockStateProperties.OPEN)
            && !(state.getBlock() instanceof TrapDoorBlock)) {
            return 0;
        }
        if (state.getBlock() instanceof DoorBlock
            && DoorBlock.isWoodenDoor(state)) return 7;
        VoxelShape shape = state.getCollisionShape(level, cursor);
        // With no collision, fluid such as water gives 2 and air gives 0.
        if (shape.isEmpty()) return fluid.isEmpty() ? (byte) 0 : (byte) 2;
        // A shape rising above one block, such as a fence or wall at 1.5, gives 5.
        return shape.max(Direction.Axis.Y) > 1.0 ? (byte) 5 : (byte) 1;
    }
}
