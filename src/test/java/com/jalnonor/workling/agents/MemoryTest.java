package com.jalnonor.workling.agents;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

/** Remembered spots and macros. */
class MemoryTest extends Game {
    static Map<String, Object> def(String n, String steps) {
        return post("/macro?op=def&n=" + n + "&s=" + URLEncoder.encode(steps, StandardCharsets.UTF_8));
    }

    @Test
    void remembersSpotsAcrossARestart() {
        assertEquals(true, post("/base?op=set&x=2&y=1&z=2").get("ok"));
        assertEquals(Map.of("d", "minecraft:overworld", "p", List.of(2.0, 1.0, 2.0)), post("/base?op=show").get("base"));
        assertEquals(true, get("/state").get("inBase"));
        post("/shelter?op=set");
        assertEquals(new AgentMemory.Spot("minecraft:overworld", 0, 1, 0), new AgentMemory().shelter());
        assertEquals(true, done("/base?op=go", "/base", "ok"));
        assertTrue(on(() -> MC.player.blockPosition().distSqr(new BlockPos(2, 1, 2))) <= 1);
        post("/base?op=del");
        assertNull(post("/base").get("base"));
        assertEquals("nospot", err("/base?op=go"));
        assertEquals("op", err("/bed?op=x"));
    }

    @Test
    void skipsAMalformedSpotAndReadsTheRest() throws Exception {
        Path f = Path.of("config/workling_agents-memory.json");
        Files.writeString(f, "{\"base\":{\"d\":\"o\",\"p\":\"a\"},\"bed\":{\"d\":\"o\",\"p\":[\"a\",1,2]},\"shelter\":{\"d\":\"o\",\"p\":[0,1,0]}}");
        AgentMemory m = new AgentMemory();
        assertNull(m.base());
        assertEquals(new AgentMemory.Spot("o", 0, 1, 0), m.shelter());
        Files.delete(f);
    }

    @Test
    void goesToBedAndSleeps() {
        assertEquals(List.of(-5.0, 1.0, 3.0), post("/bed?op=set").get("bed"));
        assertEquals(true, done("/bed?op=go", "/bed", "ok"));
        assertTrue(on(() -> MC.player.isSleeping()));
    }

    @Test
    void runsMacrosStepByStep() {
        assertEquals(Map.of("err", "args"), def("x", "[1]"));
        def("m", "[{\"c\":\"/goto\",\"x\":0,\"y\":1,\"z\":3,\"r\":0},{\"c\":\"/say\",\"m\":\"here\"}]");
        assertEquals(true, done("/macro?op=run&n=m", "/macro", "ok"));
        assertEquals(3.5, (double) ((List<?>) get("/state").get("pos")).get(2), 0.3);
        assertTrue(until(() -> get("/chat?n=1").toString().contains("here")));
        assertTrue(new AgentMemory().macros().containsKey("m"));
    }

    @Test
    void endsMacrosOnAFailedStepOrAnHttpCommand() {
        def("bad", "[{\"c\":\"/slot\",\"n\":\"12\"}]");
        assertEquals("args", done("/macro?op=run&n=bad", "/macro", "why"));
        def("nest", "[{\"c\":\"/macro\",\"op\":\"list\"}]");
        assertEquals("step", done("/macro?op=run&n=nest", "/macro", "why"));
        def("far", "[{\"c\":\"/goto\",\"x\":0,\"y\":1,\"z\":-60}]");
        long s = last();
        post("/macro?op=run&n=far");
        post("/goto?x=1&y=1&z=1");
        assertEquals("cancelled", event(s, "end", "/macro").get("why"));
    }
}
