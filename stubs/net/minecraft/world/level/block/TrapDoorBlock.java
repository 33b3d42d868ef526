// Stand-in for Minecraft's trapdoor.
package net.minecraft.world.level.block;

import net.minecraft.resources.Identifier;

public class TrapDoorBlock extends Block {
    public TrapDoorBlock(String path) {
        super(Identifier.parse(path), 0.1875, 3, "trapdoors");
    }
}
