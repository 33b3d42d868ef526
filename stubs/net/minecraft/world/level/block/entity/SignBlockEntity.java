// Stand-in for Minecraft's sign block entity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class SignBlockEntity extends BlockEntity {
    private final SignText front = new SignText(), back = new SignText();

    public SignBlockEntity(Level level, BlockPos pos) {
        super(level, pos);
    }

    public SignText getText(SignTextSlot slot) {
        return slot == SignTextSlot.FRONT ? front : back;
    }
}
