// Stand-in for Minecraft's 2D vector.
package net.minecraft.world.phys;

public record Vec2(float x, float y) {
    public static final Vec2 ZERO = new Vec2(0f, 0f);
}
