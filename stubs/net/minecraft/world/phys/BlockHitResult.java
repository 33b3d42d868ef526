// Stand-in for Minecraft's block hit.
package net.minecraft.world.phys;

import net.minecraft.core.*;

public class BlockHitResult extends HitResult {
    private final Direction face;
    private final BlockPos pos;
    private final boolean miss;

    public BlockHitResult(Vec3 location, Direction face, BlockPos pos, boolean inside) {
        this(face, pos, false);
    }

    private BlockHitResult(Direction face, BlockPos pos, boolean miss) {
        this.face = face;
        this.pos = pos;
        this.miss = miss;
    }

    public static BlockHitResult miss(Vec3 location, Direction face, BlockPos pos) {
        return new BlockHitResult(face, pos, true);
    }

    public BlockPos getBlockPos() { return pos; }
    public Direction getDirection() { return face; }
    public Type getType() { return miss ? Type.MISS : Type.BLOCK; }
}
