package com.jalnonor.workling.agents;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.event.ClientChatReceivedEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

/** The start, the config, and the read requests. */
class ReadTest extends Game {
    static void steve(String line) {
        run(() -> ClientPacketListener.chat(Main.other, line));
    }

    /** Also checks that both lang files carry every line the agent says. */
    @Test
    void startsWithTheConfigFile() throws Exception {
        assertTrue(on(() -> MC.player.input instanceof AgentInput));
        assertEquals(14, AgentConfig.EAT_BELOW.get());        // 99 is out of range
        assertEquals("pt_br", AgentConfig.CHAT_LANG.get());   // "EN" is refused
        assertEquals(0, AgentConfig.IDLE_SECONDS.get());
        String lang = new String(getClass().getResourceAsStream("/assets/workling_agents/lang/en_us.json").readAllBytes());
        var keys = Pattern.compile("(?m)^(\\w+) =").matcher(Files.readString(Path.of("config/workling_agents-client.toml")));
        int n = 0;
        for (; keys.find(); n++) assertTrue(lang.contains("\"workling_agents.configuration." + keys.group(1) + "\""), keys.group(1));
        assertEquals(25, n);
        for (String key : List.of("sleep", "food", "nofoodchest", "notable", "foodfail")) {
            String k = "\"workling_agents.say." + key + "\"";
            assertTrue(lang.contains(k) && new String(getClass().getResourceAsStream("/assets/workling_agents/lang/pt_br.json").readAllBytes()).contains(k), key);
        }
    }

    @Test
    void eventsWaitAndFilter() throws Exception {
        long s = last();
        CompletableFuture.delayedExecutor(300, TimeUnit.MILLISECONDS).execute(() -> {
            steve("plain words");
            steve("hey alex, look");
        });
        List<?> ev = (List<?>) get("/events?wait=5&since=" + s).get("ev");
        assertEquals("plain words", ((Map<?, ?>) ev.get(0)).get("text"));
        Thread.sleep(100);
        assertEquals(List.of(), get("/events?wait=0&only=hp,dng&since=" + s).get("ev"));
        List<?> imp = (List<?>) get("/events?wait=0&imp=1&since=" + s).get("ev");
        assertEquals(1, imp.size());
        assertEquals("hey alex, look", ((Map<?, ?>) imp.get(0)).get("text"));
    }

    @Test
    void statsCountAndReset() {
        assertEquals("op", err("/stats"));
        assertEquals(Map.of("ok", true), post("/stats?op=reset"));
        get("/chat?n=x");
        Map<?, ?> paths = (Map<?, ?>) get("/stats").get("paths");
        assertEquals(Map.of("req", 1.0, "err", 1.0), paths.get("/chat"));
        assertNull(paths.get("/state"));
    }

    @Test
    void readsStateMobsPlayersTerrain() {
        Map<String, Object> st = get("/state?full=1");
        assertEquals(List.of(0.5, 1.0, 0.5), st.get("pos"));
        assertEquals(Map.of("it", "bread", "n", 5.0), st.get("held"));
        assertEquals(4, ((List<?>) st.get("inv")).size());
        assertEquals(false, st.get("inBase"));
        Map<?, ?> mob = (Map<?, ?>) ((List<?>) get("/mobs?r=64").get("mobs")).get(0);
        assertEquals(List.of("Zombie", true), List.of(mob.get("type"), mob.get("hostile")));
        assertEquals(List.of(), get("/mobs?r=5").get("mobs"));
        Map<?, ?> steve = (Map<?, ?>) ((List<?>) get("/players").get("players")).get(0);
        assertEquals(List.of("Steve", 5.0), List.of(steve.get("name"), steve.get("d")));
        List<?> rows = (List<?>) get("/terrain?r=6").get("rows");
        assertEquals("......@......", rows.get(6));
        assertEquals("######", rows.get(12).toString().substring(0, 6));
        assertEquals("...^.....^.^.", rows.get(3));
    }

    @Test
    void chatKeepsLinesAndRaisesEvents() {
        long s = last();
        long c = ((Number) get("/chat").get("s")).longValue();
        run(() -> NeoForge.EVENT_BUS.post(new ClientChatReceivedEvent.System(Component.literal("overlay"), true)));
        run(() -> NeoForge.EVENT_BUS.post(new ClientChatReceivedEvent.System(Component.literal("Alex joined"), false)));
        post("/say?m=hello");
        steve("one");
        steve("two");
        assertTrue(until(() -> ((Number) get("/chat").get("s")).longValue() == c + 4));
        List<?> msgs = (List<?>) get("/chat?n=10&since=" + c).get("msgs");
        assertEquals(List.of("Alex joined", "hello", "one", "two"), msgs.stream().map(m -> ((Map<?, ?>) m).get("text")).toList());
        assertEquals(1, ((List<?>) get("/chat?n=1&since=" + c).get("msgs")).size());
        List<?> ev = (List<?>) get("/events?wait=0&only=msg&since=" + s).get("ev");
        assertEquals(List.of("Alex joined", "one", "two"), ev.stream().map(m -> ((Map<?, ?>) m).get("text")).toList());
    }

    @Test
    void refusesBadRequests() {
        assertEquals(Map.of("err", "post"), get("/goto?x=1&y=1&z=1"));
        assertEquals(Map.of("err", "args"), get("/chat?n=x"));
        assertEquals(Map.of("err", "args"), get("/events?since=x"));
        assertEquals("unknown", err("/nope"));
        assertEquals("args", err("/goto?x=1"));
    }
}
