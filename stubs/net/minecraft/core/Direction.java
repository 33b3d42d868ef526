// Stand-in for Minecraft's direction.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    final int x, y, z;

    Direction(int a, int b, int c) {
        x = a;
        y = b;
        z = c;
    }

    public int getStepX() { return x; }
    public int getStepY() { return y; }
    public int getStepZ() { return z; }
    public Direction getOpposite() { return values()[ordinal() ^ 1]; }

    /**
     * A zero vector gives DOWN here, while Minecraft's gives NORTH.
     */
    public static Direction getApproximateNearest(double x, double y, double z) {
        var r = DOWN;
        for (var d : values()) if (d.x * x + d.y * y + d.z * z > r.x * x + r.y * y + r.z * z) r = d;
        return r;
    }

    public enum Axis { X, Y, Z }
}
