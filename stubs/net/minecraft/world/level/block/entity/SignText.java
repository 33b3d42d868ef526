// Stand-in for Minecraft's sign text.
package net.minecraft.world.level.block.entity;

import java.util.*;
import net.minecraft.network.chat.*;

public final class SignText {
    final Component[] lines = new Component[4];

    public SignText() { Arrays.fill(lines, Component.literal("")); }
    /**
     * The flag is ignored here, whereas Minecraft returns the filtered lines when it is true.
     */
    public Component[] getMessages(boolean f) { return lines; }

    public SignText setMessage(int i, Component c) {
        lines[i] = c;
        return this;
    }
}
