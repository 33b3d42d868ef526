package com.jalnonor.workling.agents;

import net.minecraft.client.Options;
import net.minecraft.client.player.KeyboardInput;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.phys.Vec2;

/** Keyboard input that the agent can drive in place of the real keys. */
public final class AgentInput extends KeyboardInput {

    /**
     * While true, tick() replaces the real keys with the four flags below.
     */
    boolean driving;
    boolean forward;
    boolean jump;
    boolean sprint;
    boolean shift;

    /** Ticks of forced jump, applied whether or not the agent is driving. */
    int jumpPulse;

    public AgentInput(Options options) {
        super(options);
    }

    @Override
    public void tick() {
        super.tick(); // reads the real keys first; replaced below while driving

        // The pulse counts down every tick in both modes. Example: jumpPulse = 3 gives exactly
        // three ticks of jump.
        boolean pulse = jumpPulse > 0;
        if (pulse) {
            jumpPulse--;
        }

        if (!driving) {
            // Not driving: the jump pulse and shift are added on top of the real keys.
            if (pulse || shift) {
                // Input is rebuilt, not modified, keeping the real movement keys and sprint.
                Input i = keyPresses;
                keyPresses = new Input(
                    i.forward(), i.backward(), i.left(), i.right(),
                    i.jump() || pulse, i.shift() || shift, i.sprint());
            }
            return;
        }

        // Driving: only forward, jump, shift and sprint; the agent steers by where it looks.
        // Sprint is dropped while sneaking.
        keyPresses = new Input(
            forward, false, false, false, jump || pulse, shift, sprint && !shift);
        // Straight ahead only, no strafe.
        moveVector = forward ? new Vec2(0f, 1f) : Vec2.ZERO;
    }

    /** Stops driving; shift and jumpPulse are left as they are. */
    void release() {
        // Shift is kept, so a held sneak goes on being added in the non-driving branch.
        driving = false;
        forward = false;
        jump = false;
        sprint = false;
    }
}
