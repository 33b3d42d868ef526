/*
 * Checks what the agent does unprompted: eating when food drops, going to bed when another player
 * sleeps, turning around after idling, and fetching wheat from a chest to craft bread. Each test
 * changes player or config state, then waits on inventory counts or on events after a mark taken
 * first; finally blocks undo config changes.
 */
package com.jalnonor.workling.agents;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** What the agent does by itself. */
class SelfTest extends Game {
    @Test
    void eatsWhenHungry() {
        run(() -> MC.player.getFoodData().setFoodLevel(10));
        // Main.stock gives 5 bread, so 4 means one loaf was eaten.
        assertTrue(until(() -> count("bread") == 4));
        assertTrue(until(() -> on(() -> MC.player.getFoodData().getFoodLevel()) == 15));
    }

    @Test
    void sleepsWhenAnotherPlayerSleeps() {
        long s = last();
        run(() -> Main.other.startSleeping(null));
        assertEquals(true, event(s, "end", "/sleep").get("ok"));
        assertTrue(get("/chat").toString().contains("Todos estão indo dormir, eu também."));
    }

    @Test
    void idlesThenAsks() {
        float yaw = on(() -> MC.player.getYRot());
        AgentConfig.IDLE_SECONDS.set(1);
        AgentConfig.IDLE_ASK_MINUTES.set(1);
        try {
            // This resolves to assertEquals(Object, Object), so the event value must be a Double
            // to equal 300.0.
            assertEquals(300.0, event(last(), "idl", null).get("still"));
            assertNotEquals(yaw, on(() -> MC.player.getYRot()));
        } finally {
            AgentConfig.IDLE_SECONDS.set(0);
            AgentConfig.IDLE_ASK_MINUTES.set(0);
        }
    }

    @Test
    void fetchesCraftsAndStoresBread() {
        post("/chest?op=set&n=food&x=5&y=1&z=-3");
        AgentConfig.FOOD_KEEP.set(2);
        long s = last();
        run(() -> {
            MC.player.getInventory().setItem(0, ItemStack.EMPTY);
            MC.player.getFoodData().setFoodLevel(10);
        });
        try {
            assertEquals(6.0, event(s, "end", "/food").get("made"));
            assertTrue(until(() -> count("bread") == 1));
        } finally {
            AgentConfig.FOOD_KEEP.set(8);
            post("/chest?op=del&n=food");
        }
    }
}
