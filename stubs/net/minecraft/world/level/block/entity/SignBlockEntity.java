// Stand-in for Minecraft's sign block entity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.world.level.*;

public class SignBlockEntity extends BlockEntity {
    final SignText front = new SignText(), back = new SignText();

    public SignBlockEntity(Level l, BlockPos p) { super(l, p); }
    public SignText getText(SignTextSlot s) { return s == SignTextSlot.FRONT ? front : back; }
}
