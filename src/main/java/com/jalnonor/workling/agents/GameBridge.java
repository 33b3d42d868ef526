package com.jalnonor.workling.agents;

import com.jalnonor.workling.agents.core.HttpBridge;
import com.jalnonor.workling.agents.core.Json;
import com.jalnonor.workling.agents.core.Stats;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

/**
 * The map between HTTP requests and client-thread actions.
 *
 * <p>The event channel and the stats counters are answered on the handler thread. Every
 * other request is marshalled onto the client thread via the {@link Minecraft} executor
 * and waits at most a few seconds; a tick that takes longer than the wait surfaces as
 * {@code err:timeout} rather than hanging the connection.
 */
final class GameBridge {

    private final Agent agent;
    /** Wired once the bridge exists. */
    Stats stats;

    GameBridge(Agent agent) {
        this.agent = agent;
        // Macro step dispatcher: each step runs the same client-thread action as its HTTP
        // twin, flagged as coming from a macro.
        agent.dispatcher = (path, q) -> onClient(Minecraft.getInstance(), path, q, true);
    }

    Object handle(HttpBridge.Request req) throws Exception {
        Map<String, String> q = req.params();
        // Trailing slash is accepted.
        String path = req.path();
        // Only one trailing slash is removed, and a bare "/" stays as it is: "/state/" becomes
        // "/state".
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);

        // The event channel and the stats counters do not require a world (and the
        // long-poll must not be pinned to the game thread).
        if (path.equals("/events")) {
            // Without since, the cursor starts at the newest id, so only events raised after this
            // call are returned. A non-numeric since throws NumberFormatException out of this
            // method.
            long since = q.containsKey("since") ? Long.parseLong(q.get("since")) : agent.events.lastId();
            // wait is in seconds, defaults to 25 and is clamped to 0..60. For example, wait=90
            // gives 60000 ms and wait=-5 gives 0.
            long waitMs = Math.max(0, Math.min(60, num(q, "wait", 25))) * 1000L;
            Set<String> only = null;
            if (q.containsKey("only") && !q.get("only").isBlank()) {
                // Set.of rejects duplicate elements, so only=a,a throws IllegalArgumentException
                // instead of being collapsed.
                only = Set.of(q.get("only").split(","));
            }
            var ev = agent.events.await(since, waitMs, "1".equals(q.get("imp")), only);
            return Json.obj("s", agent.events.lastId(), "ev", ev);
        }
        if (path.equals("/stats")) {
            if (stats == null) return Agent.err("nostats");
            if (req.post()) {
                // A POST must carry op=reset or a reset key. Any other POST is refused and leaves
                // the counters untouched.
                if (!"reset".equals(q.get("op")) && !q.containsKey("reset")) return Agent.err("op");
                stats.reset();
                return Agent.ok();
            }
            return stats.snapshot();
        }

        String p = path;
        // The read paths accept GET. Every other path, including POST /chest, must be a POST.
        boolean command = switch (p) {
            case "/state", "/mobs", "/players", "/terrain", "/chat", "/chests" -> false;
            case "/chest" -> req.post();   // GET peeks and answers pending; POST names a chest
            default -> true;
        };
        if (command && !req.post()) return Agent.err("post");
        Minecraft mc = Minecraft.getInstance();

        if (p.equals("/chest") && !req.post()) {
            return peek(mc, q);   // opens by walking, may take many ticks: do not block one here
        }

        try {
            // Waits at most 3 s. A timed-out task is not cancelled and may still run on a later
            // tick.
            return mc.submit(() -> onClient(mc, p, q, false)).get(3, TimeUnit.SECONDS);
        } catch (TimeoutException te) {
            return Agent.err("timeout");
        }
    }

    /**
     * Open a container and read its contents without moving anything. Walking within
     * reach takes several ticks, so the exchange completes on a LATER tick: the command
     * is submitted, then the client thread is polled until the peek latches a result or
     * the budget runs out. No part of it ever sleeps on the game thread.
     */
    private Object peek(Minecraft mc, Map<String, String> q) throws Exception {
        Object started;
        try {
            started = mc.submit(() -> {
                if (mc.player == null || mc.level == null || mc.gameMode == null)
                    return Agent.err("noworld");
                // Target precedence is p, then x/y/z, then the chest named by n or name.
                BlockPos c = q.containsKey("p") ? pos(q.get("p"))
                    : q.containsKey("x") ? at(q)
                    : agent.namedChest(mc, q.getOrDefault("n", q.get("name")));
                return agent.startPeek(mc, c);
            }).get(3, TimeUnit.SECONDS);
        } catch (TimeoutException te) {
            return Agent.err("timeout");
        } catch (ExecutionException e) {
            // Any exception inside the task, such as a malformed p, is reported as args.
            return Agent.err("args");
        }
        // PENDING is compared by identity as a sentinel.
        if (started != Agent.PENDING) return started;   // immediate result or a refusal

        // A 5 s budget polled every 50 ms gives about 100 polls. Each poll can wait up to 3 s
        // more, so the total can exceed 5 s.
        long deadline = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            try {
                Object result = mc.submit(agent::peekResult).get(3, TimeUnit.SECONDS);
                if (result != null) return result;
            } catch (TimeoutException te) {
                return Agent.err("timeout");
            }
        }
        return Agent.err("timeout");   // the world thread keeps working on it; a later call reads it
    }

    private Object onClient(Minecraft mc, String path, Map<String, String> q, boolean fromMacro) {
        if (mc.player == null || mc.level == null || mc.gameMode == null) {
            return Agent.err("noworld");
        }
        // A command that moves the player or handles items supersedes a running macro.
        if (!fromMacro) {
            switch (path) {
                // Only HTTP calls cancel. A macro's own steps on these paths leave it running.
                case "/goto", "/follow", "/stop", "/take", "/deposit", "/craft", "/chop" -> agent.cancelMacro();
                case "/shelter" -> { if ("go".equals(q.get("op"))) agent.cancelMacro(); }
                default -> {}
            }
        } else if (path.equals("/macro") || path.equals("/prio")) {
            return Agent.err("step");   // no nesting: a macro cannot define or reprioritize macros
        }
        try {
            return switch (path) {
                // Reads and commands share this switch. Parse failures anywhere below end in the
                // catch.
                case "/state" -> agent.readState(mc, num(q, "since", 0), "1".equals(q.get("full")));
                // The radius is clamped to 1..64, so r=200 gives 64 and r=0 gives 1.
                case "/mobs" -> agent.readMobs(mc, (int) Math.max(1, Math.min(64, num(q, "r", AgentConfig.MOB_RADIUS.get()))));
                case "/players" -> agent.readPlayers(mc);
                case "/terrain" -> agent.readTerrain(mc, (int) Math.max(1, Math.min(16, num(q, "r", AgentConfig.TERRAIN_RADIUS.get()))));
                // n is at least 1, with no upper bound.
                case "/chat" -> agent.readChat(num(q, "since", 0), (int) Math.max(1, num(q, "n", 10)));
                // floor sends -0.5 to -1; a plain int cast would give 0. A missing r means 1, and
                // a negative r becomes 0.
                case "/goto" -> agent.cmdGoto(mc, (int) Math.floor(dbl(q, "x")), (int) Math.floor(dbl(q, "y")), (int) Math.floor(dbl(q, "z")),
                    q.containsKey("r") ? Math.max(0, dbl(q, "r")) : 1);
                case "/follow" -> agent.cmdFollow(mc, q.get("n"), q.containsKey("d")
                    ? Math.max(1, dbl(q, "d")) : AgentConfig.FOLLOW_DISTANCE.get());
                // e wins over n, and n wins over x/y/z. Coordinates are aimed at the block centre.
                case "/look" -> q.containsKey("e") ? agent.cmdLookEntity(mc, mc.level.getEntity((int) num(q, "e", -1)))
                    : q.containsKey("n") ? agent.cmdLookEntity(mc, Agent.playerByName(mc, q.get("n")))
                    : agent.cmdLook(mc, new Vec3(
                        dbl(q, "x") + 0.5, dbl(q, "y") + 0.5, dbl(q, "z") + 0.5));
                case "/jump" -> agent.cmdJump(mc);
                case "/attack" -> agent.cmdAttack(mc, q.getOrDefault("t", "front"));
                case "/use" -> agent.cmdUse(mc);
                case "/eat" -> agent.cmdEat(mc);
                case "/slot" -> agent.cmdSlot(mc, (int) num(q, "n", -1));
                case "/stop" -> agent.cmdStop(mc);
                case "/say" -> agent.cmdSay(mc, q.get("m"));
                case "/crouch" -> agent.cmdCrouch(q.containsKey("s") ? dbl(q, "s") : null);
                case "/hop" -> agent.cmdHop((int) num(q, "n", 3));
                case "/prio" -> agent.cmdPrio(q.get("op"), q.get("n"));
                case "/deposit" -> agent.cmdChest(mc, true, q.get("it"), count(q), q.get("to"),
                    q.containsKey("p") ? pos(q.get("p")) : null);
                case "/take" -> agent.cmdChest(mc, false, q.get("it"), count(q), q.get("from"),
                    q.containsKey("p") ? pos(q.get("p")) : null);
                case "/chop" -> agent.cmdChop(mc, at(q));
                case "/chests" -> agent.readChests(mc, (int) Math.max(1, Math.min(64, num(q, "r", AgentConfig.CHEST_RADIUS.get()))));
                case "/chest" -> agent.cmdNamedChest(mc, q.get("op"), q.get("n"), at(q));
                case "/craft" -> agent.cmdCraft(mc, q.get("it"), (int) num(q, "n", 1));
                case "/shelter" -> agent.cmdShelter(mc, q.get("op"), at(q));
                case "/base" -> agent.cmdBase(mc, q.get("op"), at(q));
                case "/bed" -> agent.cmdBed(mc, q.get("op"), at(q));
                case "/macro" -> agent.cmdMacro(mc, q.get("op"), q.get("n"), q.get("s"));
                default -> Agent.err("unknown");
            };
        } catch (IllegalArgumentException bad) {
            return Agent.err("args");
        }
    }

    /** The x/y/z of a targeted command, snapped to the block; null when no coordinate was given. */
    private static BlockPos at(Map<String, String> q) {
        // Only x is tested. A given x with a missing y or z throws from dbl.
        if (!q.containsKey("x")) return null;
        return BlockPos.containing(dbl(q, "x"), dbl(q, "y"), dbl(q, "z"));
    }

    private static BlockPos pos(String v) {
        // Commas or whitespace separate the values: "10, 64 -3" gives (10, 64, -3). Fractions are
        // floored.
        String[] parts = v.trim().split("[,\\s]+");
        if (parts.length != 3) throw new IllegalArgumentException("p");
        return BlockPos.containing(
            Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]));
    }

    private static int count(Map<String, String> q) {
        String v = q.get("n");
        // no n, or n=all, means the whole stack
        return v == null || v.isBlank() || v.trim().equalsIgnoreCase("all") ? 0 : (int) Long.parseLong(v.trim());
    }

    private static long num(Map<String, String> q, String k, long def) {
        String v = q.get(k);
        // Only null or empty falls back to def. A value of only spaces trims to "" and fails to
        // parse.
        return v == null || v.isEmpty() ? def : Long.parseLong(v.trim());
    }

    private static double dbl(Map<String, String> q, String k) {
        String v = q.get(k);
        if (v == null) throw new IllegalArgumentException(k);
        return Double.parseDouble(v.trim());
    }
}
