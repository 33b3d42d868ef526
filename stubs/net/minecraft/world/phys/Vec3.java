// Stand-in for Minecraft's vector.
package net.minecraft.world.phys;

import net.minecraft.core.*;

public class Vec3 {
    public final double x, y, z;

    public Vec3(double a, double b, double c) {
        x = a;
        y = b;
        z = c;
    }

    public static Vec3 atCenterOf(BlockPos p) { return new Vec3(p.getX() + 0.5, p.getY() + 0.5, p.getZ() + 0.5); }
    public Vec3 add(double a, double b, double c) { return new Vec3(x + a, y + b, z + c); }
    public Vec3 subtract(Vec3 o) { return add(-o.x, -o.y, -o.z); }

    public double distanceTo(Vec3 o) {
        var d = subtract(o);
        return Math.sqrt(d.x * d.x + d.y * d.y + d.z * d.z);
    }
}
