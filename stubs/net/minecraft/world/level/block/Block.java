// Stand-in for Minecraft's block.
package net.minecraft.world.level.block;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block {
    public final Identifier id;
    public final Set<TagKey<Block>> tags = new java.util.HashSet<>();
    public final double height;
    public final float hardness;
    public FluidState fluid = FluidState.EMPTY;
    final Map<Property<?>, Object> defaults = new LinkedHashMap<>();

    public Block(Identifier id, double height, float hardness, String tags) {
        this.id = id;
        this.height = height;
        this.hardness = hardness;
        for (String t : tags.split(" ")) if (!t.isEmpty()) this.tags.add(new TagKey<>(t));
    }

    public <T> Block with(Property<T> p, T def) {
        defaults.put(p, def);
        return this;
    }

    public BlockState defaultBlockState() {
        return new BlockState(this, defaults);
    }

    public VoxelShape shape(BlockState s) {
        return new VoxelShape(height);
    }

    public BlockEntity newBlockEntity(Level level, BlockPos pos) {
        return null;
    }
}
