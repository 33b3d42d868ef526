// Stand-in for Minecraft's block state.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Object> values;

    public BlockState(Block block, Map<Property<?>, Object> values) {
        this.block = block;
        this.values = new LinkedHashMap<>(values);
    }

    public Block getBlock() { return block; }
    public boolean is(Block b) { return block == b; }
    public boolean is(TagKey<Block> t) { return block.tags.contains(t); }
    public boolean isAir() { return block.id.getPath().equals("air"); }
    public boolean hasProperty(Property<?> p) { return values.containsKey(p); }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Property<T> p) {
        if (!values.containsKey(p)) throw new IllegalArgumentException("No property " + p.getName());
        return (T) values.get(p);
    }

    public <T> BlockState setValue(Property<T> p, T v) {
        BlockState s = new BlockState(block, values);
        s.values.put(p, v);
        return s;
    }

    public Collection<Property<?>> getProperties() { return values.keySet(); }
    public FluidState getFluidState() { return block.fluid; }
    public VoxelShape getCollisionShape(Level level, BlockPos pos) { return block.shape(this); }
    public boolean hasBlockEntity() { return block.newBlockEntity(null, null) != null; }
}
