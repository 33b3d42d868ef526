// Stand-in for Minecraft's block hit.
package net.minecraft.world.phys;

import net.minecraft.core.*;

public class BlockHitResult extends HitResult {
    final Direction face;
    final BlockPos pos;
    boolean miss;

    /**
     * The location and inside flag are dropped, though Minecraft keeps both.
     */
    public BlockHitResult(Vec3 v, Direction d, BlockPos p, boolean inside) {
        face = d;
        pos = p;
    }

    public static BlockHitResult miss(Vec3 v, Direction d, BlockPos p) {
        var r = new BlockHitResult(v, d, p, false);
        r.miss = true;
        return r;
    }

    public BlockPos getBlockPos() { return pos; }
    public Direction getDirection() { return face; }
    public Type getType() { return miss ? Type.MISS : Type.BLOCK; }
}
