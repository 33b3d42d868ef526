// Stand-in for Minecraft's block state.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.tags.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.phys.shapes.*;

public final class BlockState {
    final Block block;
    final Map<Property<?>, Object> values;

    public BlockState(Block b, Map<Property<?>, Object> m) {
        block = b;
        values = new LinkedHashMap<>(m);
    }

    public Block getBlock() { return block; }
    public boolean is(Block b) { return block == b; }
    public boolean is(TagKey<Block> t) { return block.tags.contains(t.name()); }
    public boolean isAir() { return block.id.getPath().equals("air"); }
    public boolean hasProperty(Property<?> p) { return values.containsKey(p); }
    public Collection<Property<?>> getProperties() { return values.keySet(); }
    /**
     * This always gives an empty fluid, whereas Minecraft reports the fluid a block holds, such as
     * water in a waterlogged block.
     */
    public FluidState getFluidState() { return FluidState.EMPTY; }
    public VoxelShape getCollisionShape(Level l, BlockPos p) { return block.shape(this); }
    public boolean hasBlockEntity() { return block.newBlockEntity(null, null) != null; }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Property<T> p) {
        if (!hasProperty(p)) throw new IllegalArgumentException("No property " + p.getName());
        return (T) values.get(p);
    }

    /**
     * This adds a property the state lacks, where Minecraft throws IllegalArgumentException.
     */
    public <T> BlockState setValue(Property<T> p, T v) {
        var s = new BlockState(block, values);
        s.values.put(p, v);
        return s;
    }
}
