// Stand-in for Minecraft's barrel.
package net.minecraft.world.level.block;

import net.minecraft.resources.Identifier;

public class BarrelBlock extends ChestBlock {
    public BarrelBlock() {
        super(Identifier.parse("barrel"));
    }
}
