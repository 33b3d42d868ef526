// Stand-in for Minecraft's keyboard input.
package net.minecraft.client.player;

import net.minecraft.client.Options;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.phys.Vec2;

public class KeyboardInput extends ClientInput {
    public KeyboardInput(Options o) {}

    @Override
    public void tick() {
        keyPresses = Input.EMPTY;
        moveVector = Vec2.ZERO;
    }
}
