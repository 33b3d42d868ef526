// Stand-in for Minecraft's collision shape.
package net.minecraft.world.phys.shapes;

import net.minecraft.core.*;

public record VoxelShape(double height) {
    public boolean isEmpty() { return height <= 0; }
    /**
     * X and Z always give 1 here.
     */
    public double max(Direction.Axis axis) { return axis == Direction.Axis.Y ? height : 1; }
}
