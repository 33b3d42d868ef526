package com.jalnonor.workling.agents;

import com.google.gson.Gson;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;

/** The start's world, once for all tests, with a config file; ticked fast on a thread of its own. */
abstract class Game {
    /** Nanoseconds between ticks: fast, unless a test watches something brief. */
    static volatile long pause = 1_000_000;
    static final Minecraft MC = boot();
    private static final HttpClient HTTP = HttpClient.newHttpClient();

    private static Minecraft boot() {
        try {
            Files.createDirectories(Path.of("config"));
            Files.deleteIfExists(Path.of("config/workling_agents-memory.json"));
            Files.deleteIfExists(Path.of("config/workling_agents-macros.json"));
            Files.writeString(Path.of("config/workling_agents-client.toml"),
                "idleSeconds = 0\nidleAskMinutes = 0\neatBelow = 99\nchatLang = \"EN\"\npriorityPlayers = [\"Steve\"]\n");
            Minecraft mc = Main.start();
            Thread t = new Thread(() -> {
                while (true) {
                    mc.tick();
                    LockSupport.parkNanos(pause);
                }
            });
            t.setDaemon(true);
            t.start();
            return mc;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> call(String method, String q) {
        try {
            HttpRequest r = HttpRequest.newBuilder(URI.create("http://127.0.0.1:25590" + q))
                .method(method, HttpRequest.BodyPublishers.noBody()).build();
            return new Gson().fromJson(HTTP.send(r, HttpResponse.BodyHandlers.ofString()).body(), Map.class);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> get(String q) { return call("GET", q); }

    static Map<String, Object> post(String q) { return call("POST", q); }

    static Object err(String q) { return post(q).get("err"); }

    /** Runs on the client thread. */
    static <T> T on(Supplier<T> f) {
        try {
            return MC.submit(f).get(5, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void run(Runnable r) {
        on(() -> {
            r.run();
            return null;
        });
    }

    /** Polls f (off the client thread) for up to 5 s. */
    static boolean until(Supplier<Boolean> f) {
        for (int i = 0; i < 2500; i++) {
            if (f.get()) return true;
            LockSupport.parkNanos(1_000_000);
        }
        return false;
    }

    /** The newest event id. */
    static long last() {
        return ((Number) get("/events?wait=0&since=" + Long.MAX_VALUE).get("s")).longValue();
    }

    /** The first event of type t after since whose "c" is c (null: any). */
    static Map<String, Object> event(long since, String t, String c) {
        for (int i = 0; i < 10; i++) {
            for (Map<String, Object> e : (List<Map<String, Object>>) get("/events?wait=3&only=" + t + "&since=" + since).get("ev")) {
                if (c == null || c.equals(e.get("c"))) return e;
                since = ((Number) e.get("id")).longValue();
            }
        }
        throw new AssertionError("no " + t + " event for " + c);
    }

    /** Posts q, which must answer ok, and gives key of the end event of c. */
    static Object done(String q, String c, String key) {
        long s = last();
        if (!Boolean.TRUE.equals(post(q).get("ok"))) throw new AssertionError(q);
        return event(s, "end", c).get(key);
    }

    /** Stops the agent; the player back at the spawn, healed and fed, with the start's items. */
    @BeforeEach
    void reset() {
        post("/stop");
        run(() -> {
            var p = MC.player;
            if (p.isSleeping()) p.stopSleeping();
            Main.other.stopSleeping();
            p.setPos(0.5, 1, 0.5);
            p.setHealth(20);
            p.getFoodData().setFoodLevel(20);
            Main.stock(p);
        });
    }

    static int count(String id) {
        return on(() -> WorldOps.countSide(MC.player.inventoryMenu, true, WorldOps.matcher(id), false));
    }
}
