package com.jalnonor.workling.agents;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.DoorBlock;

import org.junit.jupiter.api.Test;

/** Walking and the direct commands. */
class CommandTest extends Game {
    static double at(int axis) {
        return on(() -> List.of(MC.player.getX(), MC.player.getY(), MC.player.getZ()).get(axis));
    }

    @Test
    void looksAtBlocksEntitiesAndPlayers() {
        post("/look?n=Steve");
        assertEquals(-53.13, get("/state").get("yaw"));
        post("/look?x=0&y=1&z=6");
        assertEquals(0.0, get("/state").get("yaw"));
        assertEquals("noentity", err("/look?n=Nobody"));
        assertEquals("noentity", err("/look?e=999"));
    }

    @Test
    void jumpsHopsAndCrouches() {
        pause = 20_000_000;
        post("/jump");
        assertTrue(until(() -> at(1) > 1.2));
        assertTrue(until(() -> at(1) == 1.0));
        post("/hop?n=2");
        assertTrue(until(() -> at(1) > 1.2));
        pause = 1_000_000;
        assertEquals(true, post("/crouch").get("crouch"));
        assertEquals(false, post("/crouch").get("crouch"));
        assertEquals(true, post("/crouch?s=0.5").get("crouch"));
        assertTrue(until(() -> on(() -> !((AgentInput) MC.player.input).shift)));
    }

    @Test
    void attacksInFrontOrById() {
        post("/look?x=0&y=1&z=3");
        assertEquals("notarget", err("/attack?t=front"));
        String id = String.valueOf(((Number) ((Map<?, ?>) ((List<?>) get("/mobs?r=64").get("mobs")).get(0)).get("id")).intValue());
        assertEquals("far", err("/attack?t=" + id));
        run(() -> MC.player.setPos(20.5, 1, 18.5));
        post("/look?e=" + id);
        assertTrue(until(() -> post("/attack").get("hp") != null));
    }

    @Test
    void usesTheAimedBlock() {
        run(() -> MC.player.setPos(0.5, 1, 4.5));
        post("/look?x=0&y=1&z=6");
        boolean open = on(() -> MC.level.getBlockState(new BlockPos(0, 1, 6)).getValue(DoorBlock.OPEN));
        assertEquals(true, post("/use").get("ok"));
        assertEquals(!open, on(() -> MC.level.getBlockState(new BlockPos(0, 2, 6)).getValue(DoorBlock.OPEN)));
    }

    @Test
    void eatsAndSelectsSlots() {
        assertEquals("full", err("/eat"));
        run(() -> MC.player.getFoodData().setFoodLevel(19));
        long s = last();
        post("/eat");
        assertEquals(true, event(s, "end", "/eat").get("ok"));
        assertEquals(List.of(20, 4), on(() -> List.of(MC.player.getFoodData().getFoodLevel(), MC.player.getMainHandItem().getCount())));
        assertEquals("args", err("/slot?n=9"));
        post("/slot?n=2");
        assertEquals("oak_log", ((Map<?, ?>) get("/state").get("held")).get("it"));
    }

    @Test
    void stopsSaysAndKeepsPriorityPlayers() throws Exception {
        long s = last();
        post("/goto?x=0&y=1&z=-60");
        assertEquals(true, post("/stop").get("ok"));
        assertEquals("stopped", event(s, "end", "/goto").get("why"));
        assertEquals("args", err("/say"));
        post("/say?m=over%20here");
        assertTrue(until(() -> get("/chat?n=1").toString().contains("over here")));
        assertEquals(List.of("Steve", "Bob"), post("/prio?op=add&n=Bob").get("prio"));
        assertTrue(Files.readString(Path.of("config/workling_agents-client.toml")).contains("\"Bob\""));
        assertEquals(List.of("Steve"), post("/prio?op=remove&n=bob").get("prio"));
        assertEquals("op", err("/prio?op=x&n=Bob"));
    }

    @Test
    void walksThroughTheDoor() {
        long s = last();
        assertEquals(9.0, post("/goto?x=0&y=1&z=9&r=0").get("steps"));
        assertEquals(true, event(s, "end", "/goto").get("ok"));
        assertEquals(9.5, at(2), 0.2);
        assertEquals("nopath", err("/goto?x=0&y=-3&z=0"));
    }

    @Test
    void followsAPlayer() {
        assertEquals("noplayer", err("/follow?n=Nobody"));
        post("/follow?n=Steve&d=2");
        assertTrue(until(() -> on(() -> MC.player.distanceTo(net.minecraft.client.main.Main.other)) <= 2));
        assertEquals("follow", get("/state").get("task"));
    }

    @Test
    void dangerAndLowHealthStopWalking() {
        long s = last();
        post("/goto?x=18&y=1&z=18");
        assertEquals("Zombie", event(s, "dng", null).get("mob"));
        assertEquals("danger", event(s, "end", "/goto").get("why"));
        reset();
        run(() -> MC.player.hurt(15));
        assertEquals(5.0, event(s, "hp", null).get("hp"));
    }
}
