// Stand-in for Minecraft's block.
package net.minecraft.world.level.block;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.phys.shapes.*;

public class Block {
    public final Identifier id;
    public final List<String> tags;
    public final double height;
    public final float hardness;
    final Map<Property<?>, Object> defaults = new LinkedHashMap<>();

    public Block(String path, double h, float f, String... t) {
        id = Identifier.parse(path);
        height = h;
        hardness = f;
        tags = List.of(t);
    }

    public <T> Block with(Property<T> p, T def) {
        defaults.put(p, def);
        return this;
    }

    public BlockState defaultBlockState() { return new BlockState(this, defaults); }
    /**
     * Ignores the state, giving only the block's fixed height, unlike Minecraft's per-state
     * shapes.
     */
    public VoxelShape shape(BlockState s) { return new VoxelShape(height); }
    public BlockEntity newBlockEntity(Level l, BlockPos p) { return null; }
}
