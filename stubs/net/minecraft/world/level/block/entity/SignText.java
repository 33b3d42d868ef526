// Stand-in for Minecraft's sign text.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;
import net.minecraft.network.chat.Component;

public final class SignText {
    private final Component[] lines = new Component[4];

    public SignText() { Arrays.fill(lines, Component.literal("")); }
    public Component[] getMessages(boolean f) { return lines; }

    public SignText setMessage(int i, Component c) {
        lines[i] = c;
        return this;
    }
}
