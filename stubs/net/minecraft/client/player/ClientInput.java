// Stand-in for Minecraft's client input.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.*;
import net.minecraft.world.phys.*;

public class ClientInput {
    public Input keyPresses = Input.EMPTY;
    protected Vec2 moveVector = Vec2.ZERO;

    public void tick() {}
}
