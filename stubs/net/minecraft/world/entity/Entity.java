// Stand-in for Minecraft's entity.
package net.minecraft.world.entity;

import net.minecraft.core.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public class Entity {
    static int nextId = 1;
    final int id = nextId++;
    protected final Level level;
    final String name;
    protected double x, y, z, vy, dx, dz;
    protected boolean jumping, onGround, removed;
    float yRot, xRot;

    public Entity(Level l, String n, double x, double y, double z) {
        level = l;
        name = n;
        setPos(x, y, z);
    }

    public int getId() { return id; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    /**
     * Eye height is a fixed 1.62 for every entity, unlike Minecraft, where it depends on the
     * entity type and pose.
     */
    public Vec3 getEyePosition() { return new Vec3(x, y + 1.62, z); }
    public float getYRot() { return yRot; }
    public void setYRot(float r) { yRot = r; }
    public float getXRot() { return xRot; }
    public void setXRot(float r) { xRot = r; }
    public float distanceTo(Entity o) { return (float) new Vec3(x, y, z).distanceTo(new Vec3(o.x, o.y, o.z)); }
    /**
     * Gives the constructor's name as literal text, whereas Minecraft gives the custom name or the
     * entity type's name.
     */
    public Component getName() { return Component.literal(name); }
    public boolean onGround() { return onGround; }
    public boolean isRemoved() { return removed; }
    public void discard() { removed = true; }

    public Vec3 getLookAngle() {
        double a = Math.toRadians(yRot), b = Math.toRadians(xRot);
        return new Vec3(-Math.sin(a) * Math.cos(b), -Math.sin(b), Math.cos(a) * Math.cos(b));
    }

    public void setPos(double a, double b, double c) {
        x = a;
        y = b;
        z = c;
    }

    public void tick() {
        if (fits(x + dx, z)) x += dx;
        if (fits(x, z + dz)) z += dz;
        if (onGround && jumping) vy = 0.42;
        double ny = y + vy, h = height(x, ny - 0.01, z);
        if (vy <= 0 && h > 0) {
            y = Math.floor(ny - 0.01) + h;
            vy = 0;
            onGround = true;
        } else if (vy > 0 && height(x, ny + 1.8, z) > 0) {
            vy = 0;
        } else {
            y = ny;
            vy = (vy - 0.08) * 0.98;
            onGround = false;
        }
    }

    boolean fits(double x, double z) { return height(x, y, z) + height(x, y + 0.9, z) + height(x, y + 1.7, z) == 0; }

    double height(double x, double y, double z) {
        var p = BlockPos.containing(x, y, z);
        double h = level.getBlockState(p).getCollisionShape(level, p).height();
        return h > 0 && y - p.getY() < h ? h : 0;
    }
}
