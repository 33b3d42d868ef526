// Stand-in for Minecraft's barrel.
package net.minecraft.world.level.block;

public class BarrelBlock extends ChestBlock {
    public BarrelBlock() { super("barrel"); }
}
