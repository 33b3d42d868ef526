// Stand-in for Minecraft's keyboard input.
package net.minecraft.client.player;

import net.minecraft.client.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.phys.*;

public class KeyboardInput extends ClientInput {
    public KeyboardInput(Options o) {}

    /**
     * Clears input; never reads keys.
     */
    public void tick() {
        keyPresses = Input.EMPTY;
        moveVector = Vec2.ZERO;
    }
}
