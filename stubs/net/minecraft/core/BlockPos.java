// Stand-in for Minecraft's block position.
package net.minecraft.core;

import java.util.*;

public class BlockPos {
    int x, y, z;

    public BlockPos(int a, int b, int c) {
        x = a;
        y = b;
        z = c;
    }

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public static long asLong(int x, int y, int z) { return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | ((long) y & 0xFFF); }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
    public BlockPos relative(Direction d) { return offset(d.getStepX(), d.getStepY(), d.getStepZ()); }
    public BlockPos immutable() { return offset(0, 0, 0); }

    public double distSqr(BlockPos o) {
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Returns a list of separate positions, unlike the real method, which reuses one mutable
     * position, so stored results need immutable() there.
     */
    public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
        var l = new ArrayList<BlockPos>();
        for (int i = Math.min(a.x, b.x); i <= Math.max(a.x, b.x); i++)
            for (int j = Math.min(a.y, b.y); j <= Math.max(a.y, b.y); j++)
                for (int k = Math.min(a.z, b.z); k <= Math.max(a.z, b.z); k++) l.add(new BlockPos(i, j, k));
        return l;
    }

    public boolean equals(Object o) { return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z; }

    public int hashCode() { return Long.hashCode(asLong(x, y, z)); }

    public String toString() { return "[" + x + ", " + y + ", " + z + "]"; }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() { super(0, 0, 0); }

        public MutableBlockPos set(int a, int b, int c) {
            x = a;
            y = b;
            z = c;
            return this;
        }
    }
}
