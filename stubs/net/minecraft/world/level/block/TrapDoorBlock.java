// Stand-in for Minecraft's trapdoor.
package net.minecraft.world.level.block;

public class TrapDoorBlock extends Block {
    public TrapDoorBlock(String p) { super(p, 0.1875, 3, "trapdoors"); }
}
