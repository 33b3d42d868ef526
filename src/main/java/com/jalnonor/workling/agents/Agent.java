/*
 * Drives one player on the client, advancing everything once per tick. Each tick, tick checks for
 * danger, counts down hops and crouch, then advances following, walking or the current Job, runs
 * the next macro step when idle, and finally does self-care. The cmd, read and startPeek methods
 * are called from outside and answer a Json map at once; a command installs at most one Job
 * through start. That Job runs over later ticks and finishes through end, which posts an "end"
 * event carrying the task name plus the pairs in out. Jobs share one walker: a Job calls walkTo,
 * walk follows the route while the Job is paused, and walkWhy tells the Job how the walk ended.
 */
package com.jalnonor.workling.agents;

import com.jalnonor.workling.agents.core.Events;
import com.jalnonor.workling.agents.core.Grid;
import com.jalnonor.workling.agents.core.Json;
import com.jalnonor.workling.agents.core.Pathfinder;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.RecipeDisplayEntry;
import net.minecraft.world.level.block.AbstractBedBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Reads the world and drives the player on the client thread; time counts ticks (20 a second). */
final class Agent {

    /** The answer of a peek still working; compared by identity. */
    static final Object PENDING = new Object();

    /**
     * Matches any stack with a food component; cmdEat selects by it and self checks it before
     * eating or starting the food routine.
     */
    private static final Predicate<ItemStack> FOOD = s -> s.has(DataComponents.FOOD);

    /**
     * Outgoing event stream; watch, end, follow, onChat, macroStep and self post here, and
     * readState reports events.lastId so callers can ask from there.
     */
    final Events events = new Events();
    final AgentMemory memory = new AgentMemory();
    /** Runs a macro step as its HTTP twin would; set by GameBridge. */
    BiFunction<String, Map<String, String>, Object> dispatcher;

    /** A task's tick: null while it works, else why it ended ("ok" or an error). */
    private interface Job {
        /**
         * Called only on ticks with no active route, so a Job that starts a walk is paused until
         * walk ends it and sets walkWhy.
         */
        String tick(Minecraft mc, LocalPlayer p);
    }

    /**
     * The AgentInput installed as the player's input by input(); cleared on logout so a new one is
     * installed next time.
     */
    private AgentInput input;
    /**
     * Counts ticks that had a player and level; drives the every-10 and every-20 tick timing and
     * the retry deadlines.
     */
    private long ticks;
    /**
     * Recent chat lines, oldest first, trimmed to CHAT_HISTORY; chatId numbers them from 1 so
     * readChat can return lines after a given id.
     */
    private final ArrayDeque<Map<String, Object>> chat = new ArrayDeque<>();
    private long chatId;

    /**
     * Name of the running task, reported in its end event as "/name"; null when none, even while
     * following.
     */
    private String task;
    private Job job;
    /** Extra key/values of the task's end event, e.g. "moved", 3. */
    private Object[] out = {};
    /**
     * Latched peek answer: null while pending, a map once the container was read or the peek
     * failed; peekResult clears it.
     */
    private Object peek;

    /**
     * Route nodes as {x, y, z}; null when not walking. The walk fields below it are all reset
     * together by walkTo.
     */
    private List<int[]> route;
    /**
     * step indexes the next node; stuck counts ticks without getting closer to it; replans counts
     * re-plans since the last reached node.
     */
    private int step, stuck, replans;
    private BlockPos goal;
    /**
     * goal and goalR are kept so walk can re-plan to the same target; best is the nearest distance
     * to the current node so far.
     */
    private double goalR, best;
    /** Why the last walk ended; null while walking. */
    private String walkWhy;
    /**
     * Name of the followed player, matched case-insensitively; followD is the distance to keep.
     */
    private String follow;
    private double followD;

    /**
     * hops is the number of jumps still due; crouch is the ticks until shift is released, 0
     * meaning no timer.
     */
    private int hops, crouch;
    /**
     * Steps of the running macro, each a map whose "c" names the command and whose other keys are
     * its arguments; macroStep indexes the next.
     */
    private List<Map<String, String>> macro;
    private String macroName;
    private int macroStep;

    /**
     * The previous tick's danger and low-health state, so their events fire only on entering;
     * asked marks the idle event as sent for this still period.
     */
    private boolean danger, lowHp, asked;
    /**
     * still counts idle ticks without horizontal movement; foodRetry and sleepRetry are the ticks
     * before which another attempt is skipped.
     */
    private long still, foodRetry, sleepRetry;
    private double lastX, lastZ;

    /**
     * An error answer holds only an err code; macroStep ends a macro on any answer map with an err
     * key.
     */
    static Map<String, Object> err(String code) {
        return Json.obj("err", code);
    }

    static Map<String, Object> ok() {
        return Json.obj("ok", true);
    }

    /**
     * The order matters: watch may halt a walk before walk runs, and a walk takes precedence over
     * the job. Macro steps run after both, so a task ending this tick lets the next step start at
     * once. Self-care runs last, so it only starts things when nothing else is busy.
     */
    void tick(Minecraft mc) {
        LocalPlayer p = mc.player;
        // Without a player and level nothing runs and ticks does not advance.
        if (p == null || mc.level == null) return;
        AgentInput in = input(p);
        ticks++;
        watch(mc, p);
        // Counts down a timed crouch and lets go of shift at zero; a toggled crouch has crouch 0
        // and stays held.
        if (crouch > 0 && --crouch == 0) in.shift = false;
        // n hops, one every 10 ticks from the ground
        if (hops > 0 && p.onGround() && ticks % 10 == 0) {
            in.jumpPulse = 2;
            hops--;
        }
        if (follow != null) follow(mc, p);
        if (route != null) {
            walk(mc, p);
        } else if (job != null) {
            String why = job.tick(mc, p);
            if (why != null) end(why);
        }
        // Each step waits until the previous step's task, walk, follow or hops have finished.
        if (macro != null && !busy()) macroStep();
        self(mc, p);
    }

    private AgentInput input(LocalPlayer p) {
        // Installs a fresh AgentInput whenever the player's input is anything else, and caches it.
        if (!(p.input instanceof AgentInput)) p.input = input = new AgentInput(Minecraft.getInstance().options);
        return input;
    }

    /**
     * Following runs without a task, so it is checked on its own; jobs count through task.
     */
    private boolean busy() {
        return task != null || route != null || follow != null || hops > 0;
    }

    /** A new task replaces the one running, walking and following. */
    private void start(String name, Job j) {
        // The old task posts its end event with "replaced" before its fields are overwritten.
        if (task != null) end("replaced");
        follow = null;
        route = null;
        // Releases held keys so the new task starts with no movement carried over.
        if (input != null) input.release();
        task = name;
        job = j;
        walkWhy = null;
        // Cleared so the end event carries only the new task's extra pairs.
        out = new Object[] {};
        still = 0;
    }

    private void end(String why) {
        // For example, a goto whose walk got stuck posts c "/goto", ok false, why "stuck",
        // followed by any pairs in out.
        List<Object> kv = new ArrayList<>(List.of("c", "/" + task, "ok", why.equals("ok"), "why", why));
        kv.addAll(List.of(out));
        events.add("end", false, kv.toArray());
        Minecraft mc = Minecraft.getInstance();
        // A peek that ends before latching its result (failed walk, container never opened,
        // replaced) latches the reason as an error, so peekResult still gets an answer.
        if ("peek".equals(task) && peek == null) peek = err(why);
        if ("food".equals(task) && !why.equals("ok")) say(mc, "foodfail");
        task = null;
        job = null;
        // Closes any open container, so the next task starts from the inventory menu; atContainer
        // relies on this to detect its own menu opening.
        if (mc.player != null && mc.player.containerMenu != mc.player.inventoryMenu) mc.player.closeContainer();
    }

    /**
     * Ends the task, walk, follow, macro and hops; dropping input makes the next tick install a
     * new AgentInput.
     */
    void onLogout(Minecraft mc) {
        cmdStop(mc);
        input = null;
    }

    /** A hostile mob near, or low health, raises its event once and halts walking. */
    private void watch(Minecraft mc, LocalPlayer p) {
        Entity mob = null;
        // mob ends as the last enemy found within DANGER_RADIUS, not necessarily the nearest.
        for (Entity e : mc.level.entitiesForRendering()) {
            if (e instanceof Enemy && e.distanceTo(p) <= AgentConfig.DANGER_RADIUS.get()) mob = e;
        }
        // The event and halt happen only on the tick a mob first comes near; while danger stays
        // true nothing repeats, and it re-arms once no enemy is in range.
        if (mob != null && !danger) {
            events.add("dng", true, "mob", mob.getName().getString(), "e", mob.getId(), "d", r2(mob.distanceTo(p)));
            halt("danger");
        }
        danger = mob != null;
        boolean low = p.getHealth() <= AgentConfig.LOW_HEALTH.get();
        // Same edge rule for health: one event and halt on dropping to LOW_HEALTH, re-armed once
        // health rises above it.
        if (low && !lowHp) {
            events.add("hp", true, "hp", p.getHealth());
            halt("hp");
        }
        lowHp = low;
    }

    /**
     * Stops following and walking but leaves the task; a job waiting on its walk then sees walkWhy
     * (such as "danger") and ends with that reason.
     */
    private void halt(String why) {
        follow = null;
        if (route != null) stopWalk(why);
    }

    /** Starts walking to within r of g; false when there is no route. */
    private boolean walkTo(Minecraft mc, BlockPos g, double r) {
        BlockPos s = mc.player.blockPosition();
        // Pathfinder returns null when no route reaches within r of the goal under the drop and
        // node limits.
        List<int[]> path = Pathfinder.find(new WorldGrid(mc.level), s.getX(), s.getY(), s.getZ(),
            g.getX(), g.getY(), g.getZ(), r, AgentConfig.MAX_DROP.get(), AgentConfig.PATH_NODES.get());
        // "nopath" lets a waiting job end at once; null means a walk is under way.
        walkWhy = path == null ? "nopath" : null;
        route = path;
        step = 0;
        stuck = 0;
        // best starts at the maximum so the first tick always counts as progress.
        best = Double.MAX_VALUE;
        goal = g;
        goalR = r;
        return path != null;
    }

    private void stopWalk(String why) {
        route = null;
        walkWhy = why;
        input.release();
    }

    /** Steers to the next node: jumps up steps, sprints, opens doors, re-plans when stuck. */
    private void walk(Minecraft mc, LocalPlayer p) {
        // Passing the last node ends the walk as "ok".
        if (step >= route.size()) {
            stopWalk("ok");
            return;
        }
        int[] n = route.get(step);
        double d = Math.hypot(p.getX() - n[0] - 0.5, p.getZ() - n[2] - 0.5);
        // A node is reached within 0.35 blocks of its center horizontally and 0.6 vertically;
        // reaching one resets the stuck counter, replans and best.
        if (d < 0.35 && Math.abs(p.getY() - n[1]) < 0.6) {
            step++;
            stuck = 0;
            replans = 0;
            best = Double.MAX_VALUE;
            return;
        }
        // Checks the node's foot and head blocks and uses any closed wooden door there while
        // within 2.5 blocks.
        for (int dy = 0; dy < 2; dy++) {
            BlockPos q = new BlockPos(n[0], n[1] + dy, n[2]);
            if (d < 2.5 && WorldOps.isClosedWoodenDoor(mc.level.getBlockState(q))) {
                WorldOps.useBlock(mc, p, q, WorldOps.faceTowards(p, q));
            }
        }
        // Aims at the node center at eye height, so pitch stays level while walking.
        look(p, new Vec3(n[0] + 0.5, p.getEyePosition().y, n[2] + 0.5));
        int sprint = AgentConfig.SPRINT_PATH.get();
        input.driving = true;
        input.forward = true;
        // Jump is held while the node lies more than half a block above the feet.
        input.jump = n[1] > p.getY() + 0.5;
        // With SPRINT_PATH 5, sprinting happens only while 5 or more nodes remain and food is
        // above 6; 0 turns sprinting off.
        input.sprint = sprint > 0 && route.size() - step >= sprint && p.getFoodData().getFoodLevel() > 6;
        // Progress is a drop of at least 0.01 in distance to the node. After 40 ticks without it,
        // walk re-plans from the current spot and resets stuck. The fourth re-plan without
        // reaching a node, or a re-plan that finds no route, ends the walk "stuck".
        if (d < best - 0.01) {
            best = d;
            stuck = 0;
        } else if (++stuck > 40 && (++replans > 3 || !walkTo(mc, goal, goalR))) {
            stopWalk("stuck");
        }
    }

    /**
     * Follow has no task, so losing the target posts its own end event here. Inside followD the
     * walk stops; otherwise it re-plans once a second (every 20 ticks) toward the target's current
     * block, replacing the route.
     */
    private void follow(Minecraft mc, LocalPlayer p) {
        Player t = playerByName(mc, follow);
        if (t == null) {
            events.add("end", false, "c", "/follow", "ok", false, "why", "noplayer");
            halt("noplayer");
        } else if (p.distanceTo(t) <= followD) {
            if (route != null) stopWalk("ok");
        } else if (ticks % 20 == 0) {
            walkTo(mc, t.blockPosition(), followD);
        }
    }

    Object cmdGoto(Minecraft mc, int x, int y, int z, double r) {
        // The job just returns walkWhy, so the goto task ends when the walk ends and gives its
        // reason.
        start("goto", (m, p) -> walkWhy);
        if (walkTo(mc, new BlockPos(x, y, z), r)) return Json.obj("ok", true, "steps", route.size());
        // With no route the task is dropped without an end event, since the answer already carries
        // the error.
        task = null;
        job = null;
        return err("nopath");
    }

    Object cmdFollow(Minecraft mc, String n, double d) {
        if (n == null) return err("args");
        Player t = playerByName(mc, n);
        if (t == null) return err("noplayer");
        // start with no job clears the previous task, walk and follow; task is then nulled so
        // following runs without a task.
        start("follow", null);
        task = null;
        follow = n;
        followD = d;
        walkTo(mc, t.blockPosition(), d);
        return ok();
    }

    Object readState(Minecraft mc, long since, boolean full) {
        LocalPlayer p = mc.player;
        var inv = p.getInventory();
        String dim = dim(mc);
        // "task" shows "follow" while following, because following keeps no task name; "s" is the
        // last event id, for a later since.
        Map<String, Object> o = Json.obj("pos", List.of(r2(p.getX()), r2(p.getY()), r2(p.getZ())), "dim", dim,
            "yaw", r2(p.getYRot()), "pitch", r2(p.getXRot()), "hp", p.getHealth(),
            "food", p.getFoodData().getFoodLevel(), "slot", inv.getSelectedSlot(), "held", stack(inv.getSelectedItem()),
            "task", follow != null ? "follow" : task,
            "sleeping", p.isSleeping(), "inBase", memory.inBase(dim, p.blockPosition()),
            "s", events.lastId(), "ev", events.await(since, 0, false, null));
        // full adds every non-empty slot 0 to 35 with its index.
        if (full) {
            List<Object> items = new ArrayList<>();
            for (int i = 0; i < 36; i++) {
                if (!inv.getItem(i).isEmpty()) items.add(Json.obj("slot", i, "it", stack(inv.getItem(i))));
            }
            o.put("inv", items);
        }
        return o;
    }

    Object readMobs(Minecraft mc, int r) {
        LocalPlayer p = mc.player;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Entity e : mc.level.entitiesForRendering()) {
            // Counts living entities other than players within r; the list is sorted nearest first
            // by the rounded distance stored under "d".
            if (e instanceof LivingEntity le && !(e instanceof Player) && e.distanceTo(p) <= r) {
                out.add(Json.obj("id", e.getId(), "type", e.getName().getString(), "pos", pos(e),
                    "d", r2(e.distanceTo(p)), "hostile", e instanceof Enemy, "hp", le.getHealth()));
            }
        }
        out.sort(Comparator.comparingDouble(m -> (double) m.get("d")));
        return Json.obj("mobs", out);
    }

    Object readPlayers(Minecraft mc) {
        LocalPlayer p = mc.player;
        List<Object> out = new ArrayList<>();
        // Names come from the online-player list; players not loaded in the level are listed by
        // name alone, and the own entry is skipped.
        for (PlayerInfo info : mc.getConnection().getOnlinePlayers()) {
            String n = info.getProfile().name();
            Player o = playerByName(mc, n);
            if (o == p) continue;
            out.add(o == null ? Json.obj("name", n)
                : Json.obj("name", n, "pos", pos(o), "d", r2(o.distanceTo(p)), "sleeping", o.isSleeping()));
        }
        return Json.obj("players", out);
    }

    /** Rows north to south, one char a column at the feet level. */
    Object readTerrain(Minecraft mc, int r) {
        // With r 2 the answer has 5 rows of 5 chars, the first row at z − 2; the player's own cell
        // is '@' at row 2, column 2.
        Grid g = new WorldGrid(mc.level);
        BlockPos c = mc.player.blockPosition();
        List<String> rows = new ArrayList<>();
        for (int z = c.getZ() - r; z <= c.getZ() + r; z++) {
            StringBuilder sb = new StringBuilder();
            for (int x = c.getX() - r; x <= c.getX() + r; x++) {
                sb.append(x == c.getX() && z == c.getZ() ? '@' : terrain(g, x, c.getY(), z));
            }
            rows.add(sb.toString());
        }
        return Json.obj("r", r, "rows", rows);
    }

    /** e.g. solid with two free cells above is '^' (a step up); free over no ground is 'v'. */
    private static char terrain(Grid g, int x, int y, int z) {
        byte f = g.cell(x, y, z);
        // Cell 1 counts as solid, 0 as free; any other code picks a char by its value from the
        // lookup string.
        if (f == 1) return Pathfinder.pass(g, x, y + 1, z) && Pathfinder.pass(g, x, y + 2, z) ? '^' : '#';
        if (f != 0) return "..~L!T?D".charAt(f);
        // A free cell with no passable space above it shows as '#', like solid ground.
        if (!Pathfinder.pass(g, x, y + 1, z)) return '#';
        return g.cell(x, y - 1, z) == 1 ? '.' : 'v';
    }

    Object readChat(long since, int n) {
        // Lines with an id above since, of which the last n are returned; "s" is the newest id, to
        // pass back later.
        List<Map<String, Object>> l = chat.stream().filter(m -> (long) m.get("id") > since).toList();
        return Json.obj("s", chatId, "msgs", l.subList(Math.max(0, l.size() - n), l.size()));
    }

    /** A priority player's line is an event, a mention an important one; own lines wake nothing. */
    void onChat(Minecraft mc, String from, String sender, String text, boolean system) {
        // The sender is preferred over from for both storage and matching.
        String who = sender != null ? sender : from;
        chat.addLast(Json.obj("id", ++chatId, "from", who, "text", text, "sys", system));
        while (chat.size() > AgentConfig.CHAT_HISTORY.get()) chat.removeFirst();
        // With no player the own name is empty, so no line counts as own and a mention can only
        // come from MENTION_NAMES.
        String me = mc.player == null ? "" : mc.player.getGameProfile().name();
        if (me.equalsIgnoreCase(who)) return;
        String low = text.toLowerCase(Locale.ROOT);
        boolean mention = !me.isEmpty() && low.contains(me.toLowerCase(Locale.ROOT))
            || AgentConfig.MENTION_NAMES.get().stream().anyMatch(m -> !m.isBlank() && low.contains(m.toLowerCase(Locale.ROOT)));
        boolean prio = who != null && AgentConfig.PRIORITY_PLAYERS.get().stream().anyMatch(who::equalsIgnoreCase);
        // A mention makes the event important (second argument); a priority player's line without
        // a mention is posted as an ordinary event.
        if (mention || prio) events.add("msg", mention, "from", who, "text", text, "sys", system);
    }

    static void look(LocalPlayer p, Vec3 t) {
        Vec3 d = t.subtract(p.getEyePosition());
        // Yaw comes from atan2(−dx, dz): a target due +z gives 0 and one due +x gives −90. Pitch
        // is negative when the target is above the eyes.
        p.setYRot((float) Math.toDegrees(Math.atan2(-d.x, d.z)));
        p.setXRot((float) Math.toDegrees(-Math.atan2(d.y, Math.hypot(d.x, d.z))));
    }

    static Player playerByName(Minecraft mc, String name) {
        // Searches loaded players case-insensitively; a null name gives null.
        return name == null ? null
            : mc.level.players().stream().filter(o -> o.getGameProfile().name().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    Object cmdLook(Minecraft mc, Vec3 v) {
        look(mc.player, v);
        return ok();
    }

    Object cmdLookEntity(Minecraft mc, Entity e) {
        if (e == null) return err("noentity");
        look(mc.player, e.getEyePosition());
        return ok();
    }

    Object cmdJump(Minecraft mc) {
        input(mc.player).jumpPulse = 2;
        return ok();
    }

    Object cmdHop(int n) {
        // The count is clamped to 1 through 20, so 0 gives one hop and 50 gives 20; it replaces
        // any hops still pending.
        hops = Math.max(1, Math.min(20, n));
        return ok();
    }

    /** Sneaks for s seconds; no s toggles sneaking. */
    Object cmdCrouch(Double s) {
        AgentInput in = input(Minecraft.getInstance().player);
        // For s 1.5 shift is held for 30 ticks, and tiny values still give at least 1 tick. With
        // no s, shift is toggled and crouch 0 keeps it held.
        in.shift = s != null || !in.shift;
        crouch = s == null ? 0 : (int) Math.max(1, s * 20);
        return Json.obj("ok", true, "crouch", in.shift);
    }

    /** t: "front" (what the crosshair hits) or an entity id. */
    Object cmdAttack(Minecraft mc, String t) {
        LocalPlayer p = mc.player;
        // "front" takes the entity under the crosshair; anything else is read as an entity id.
        Entity e = "front".equals(t) ? mc.hitResult instanceof EntityHitResult eh ? eh.getEntity() : null
            : mc.level.getEntity(Integer.parseInt(t));
        if (e == null) return err("notarget");
        if (p.distanceTo(e) > 3.5) return err("far");
        look(p, e.getEyePosition());
        mc.gameMode.attack(p, e);
        // hp is the client's view of the target's health straight after the attack call.
        return Json.obj("ok", true, "id", e.getId(), "hp", e instanceof LivingEntity le ? le.getHealth() : null);
    }

    Object cmdUse(Minecraft mc) {
        LocalPlayer p = mc.player;
        // Uses the aimed block when the crosshair is on one, else uses the main-hand item; ok is
        // true only for a Success result.
        if (mc.hitResult instanceof BlockHitResult bh && bh.getType() == HitResult.Type.BLOCK) {
            return Json.obj("ok", WorldOps.useBlock(mc, p, bh.getBlockPos(), bh.getDirection()), "on", xyz(bh.getBlockPos()));
        }
        return Json.obj("ok", mc.gameMode.useItem(p, InteractionHand.MAIN_HAND) instanceof InteractionResult.Success);
    }

    Object cmdEat(Minecraft mc) {
        LocalPlayer p = mc.player;
        // Selects a food stack first; a use that doesn't return Success is answered as "full".
        if (WorldOps.selectItem(mc, p, FOOD) < 0) return err("nofood");
        if (!(mc.gameMode.useItem(p, InteractionHand.MAIN_HAND) instanceof InteractionResult.Success)) return err("full");
        // The eat task ends "ok" on the first tick the player is no longer using the item.
        start("eat", (m, pl) -> pl.isUsingItem() ? null : "ok");
        return ok();
    }

    Object cmdSlot(Minecraft mc, int n) {
        if (n < 0 || n > 8) return err("args");
        mc.player.getInventory().setSelectedSlot(n);
        return ok();
    }

    Object cmdStop(Minecraft mc) {
        // Ends the task with "stopped" and drops any macro without posting a macro end event,
        // unlike cancelMacro.
        if (task != null) end("stopped");
        halt("stopped");
        macro = null;
        hops = 0;
        input(mc.player).release();
        return ok();
    }

    Object cmdSay(Minecraft mc, String m) {
        if (m == null || m.isBlank()) return err("args");
        mc.getConnection().sendChat(m);
        return ok();
    }

    /** op add/remove a name, or list; the config file is saved on a change. */
    Object cmdPrio(String op, String n) {
        List<String> l = new ArrayList<>(AgentConfig.PRIORITY_PLAYERS.get());
        if (op == null || op.equals("list")) return Json.obj("prio", l);
        if (!op.equals("add") && !op.equals("remove")) return err("op");
        if (n == null || n.isBlank()) return err("args");
        // Removing case-insensitively first means adding an existing name doesn't duplicate it but
        // stores the new spelling.
        l.removeIf(n::equalsIgnoreCase);
        if (op.equals("add")) l.add(n);
        AgentConfig.PRIORITY_PLAYERS.set(l);
        AgentConfig.PRIORITY_PLAYERS.save();
        return Json.obj("prio", l);
    }

    /** Walks to the container at c, opens it, calls use each tick until it answers true. */
    private Job atContainer(BlockPos c, Predicate<AbstractContainerMenu> use) {
        // The phase runs 0 to walk, 1 to open, then counts up while waiting for the menu. If the
        // eye is within 4 of the center, phase 0 falls through to opening on the same tick. The
        // wait gives up with "noopen" once the counter passes 40, which is about 39 ticks.
        int[] phase = {0};
        return (mc, p) -> {
            // A walk that ended other than "ok" ends the job with its reason, such as "danger" or
            // "stuck".
            if (walkWhy != null && !walkWhy.equals("ok")) return walkWhy;
            if (phase[0] == 0) {
                phase[0] = 1;
                if (p.getEyePosition().distanceTo(Vec3.atCenterOf(c)) > 4) return walkTo(mc, c, 2) ? null : "nopath";
            }
            if (phase[0] == 1) {
                phase[0] = 2;
                return WorldOps.useBlock(mc, p, c, WorldOps.faceTowards(p, c)) ? null : "noopen";
            }
            if (p.containerMenu == p.inventoryMenu) return ++phase[0] > 40 ? "noopen" : null;
            return use.test(p.containerMenu) ? "ok" : null;
        };
    }

    /** it: an id or all; n 0 = all; at p, else the chest named, else the aimed or nearest one. */
    Object cmdChest(Minecraft mc, boolean deposit, String it, int n, String name, BlockPos p) {
        if (it == null) return err("args");
        BlockPos c = p != null ? p : name != null ? namedChest(mc, name)
            : WorldOps.aimedOrNearContainer(mc, AgentConfig.CHEST_RADIUS.get());
        if (c == null) return err(name != null ? "nochest" : "nocontainer");
        if (!WorldOps.isContainer(mc.level, c)) return err("nocontainer");
        Predicate<ItemStack> m = WorldOps.matcher(it);
        // Only deposit of "all" leaves the hotbar alone; n of 0 or less moves without limit.
        boolean skipHotbar = deposit && it.strip().equalsIgnoreCase("all");
        // The check answers true after one transfer, so the menu is handled on its first open tick
        // and the task ends "ok" with the moved count.
        start(deposit ? "deposit" : "take", atContainer(c, menu -> {
            out = new Object[] {"moved", WorldOps.transfer(mc, mc.player, menu, deposit, m, n <= 0 ? Integer.MAX_VALUE : n, skipHotbar)};
            return true;
        }));
        return Json.obj("ok", true, "at", xyz(c));
    }

    /** The chest remembered by that name, else the nearest active golem chest of that kind. */
    BlockPos namedChest(Minecraft mc, String name) {
        AgentMemory.Spot s = memory.chest(name);
        // A remembered chest wins; a null name never reaches the golem search.
        if (s != null || name == null) return s == null ? null : s.pos();
        // Otherwise takes the first active golem chest within CHEST_RADIUS whose kind matches the
        // name case-insensitively.
        for (BlockPos q : WorldOps.golemChests(mc.level, mc.player.blockPosition(), AgentConfig.CHEST_RADIUS.get())) {
            var st = mc.level.getBlockState(q);
            if (name.equalsIgnoreCase(WorldOps.golemKind(st)) && WorldOps.golemActive(st)) return q;
        }
        return null;
    }

    Object startPeek(Minecraft mc, BlockPos c) {
        if (c == null) return err("nochest");
        if (!WorldOps.isContainer(mc.level, c)) return err("nocontainer");
        start("peek", atContainer(c, menu -> {
            peek = Json.obj("at", xyz(c), "items", WorldOps.contents(menu));
            return true;
        }));
        // Cleared after start, because start ending an earlier peek as "replaced" would latch an
        // error here.
        peek = null;
        return PENDING;
    }

    /** The latched peek answer, once. */
    Object peekResult() {
        Object r = peek;
        peek = null;
        return r;
    }

    Object readChests(Minecraft mc, int r) {
        ClientLevel l = mc.level;
        BlockPos c = mc.player.blockPosition();
        List<Object> named = new ArrayList<>(), golem = new ArrayList<>();
        // Named chests are listed from memory whatever their distance; golem and own chests only
        // within r of the player.
        memory.chests().forEach((k, v) -> named.add(Json.obj("n", k, "p", v.list(), "d", v.dim())));
        for (BlockPos q : WorldOps.golemChests(l, c, r)) {
            var st = l.getBlockState(q);
            golem.add(Json.obj("kind", WorldOps.golemKind(st), "p", xyz(q), "active", WorldOps.golemActive(st)));
        }
        List<?> own = WorldOps.agentChests(l, c, r, mc.player.getGameProfile().name()).stream().map(Agent::xyz).toList();
        return Json.obj("named", named, "own", own, "golem", golem);
    }

    /** op set names the container at x y z (else the aimed or nearest); op del forgets it. */
    Object cmdNamedChest(Minecraft mc, String op, String n, BlockPos at) {
        if (!"set".equals(op) && !"del".equals(op)) return err("op");
        if (n == null || n.isBlank()) return err("args");
        if (op.equals("del")) return memory.delChest(n) ? ok() : err("nochest");
        // Without coordinates the aimed or nearest container within 5 is named; the answer echoes
        // the name in lower case.
        BlockPos c = at != null ? at : WorldOps.aimedOrNearContainer(mc, 5);
        if (c == null || !WorldOps.isContainer(mc.level, c)) return err("nocontainer");
        memory.putChest(n, spot(mc, c));
        return Json.obj("ok", true, "n", n.toLowerCase(Locale.ROOT), "p", xyz(c));
    }

    Object cmdCraft(Minecraft mc, String it, int n) {
        if (it == null || n < 1) return err("args");
        LocalPlayer p = mc.player;
        List<RecipeDisplayEntry> list = Recipes.forItem(p, mc.level, WorldOps.matcher(it));
        if (list.isEmpty()) return err("norecipe");
        // The third argument true asks for a recipe that fits the inventory grid; when one fits no
        // table is needed.
        boolean small = Recipes.craftable(list, Recipes.contents(p), true) != null;
        if (!small && Recipes.craftable(list, Recipes.contents(p), false) == null) return err("noinputs");
        BlockPos t = small ? null : Recipes.nearestTable(mc.level, p.blockPosition(), AgentConfig.TABLE_RADIUS.get());
        if (!small && t == null) return err("notable");
        start("craft", craft(list, WorldOps.matcher(it), n, t));
        return ok();
    }

    /** Crafts until n items are made or the inputs run out; at the table t, else in the inventory. */
    private Job craft(List<RecipeDisplayEntry> list, Predicate<ItemStack> result, int n, BlockPos t) {
        int[] made = {0};
        // Each call re-picks a recipe that fits the current inventory, places it and quick-moves
        // slot 0, then adds the change in countSide's count to made. It answers true once made
        // reaches n, no recipe fits, or a round gained nothing. For example, with n 8 and 4 per
        // round: made goes 4, then 8, and the third call stops.
        Predicate<AbstractContainerMenu> once = menu -> {
            Minecraft mc = Minecraft.getInstance();
            RecipeDisplayEntry e = Recipes.craftable(list, Recipes.contents(mc.player), t == null);
            if (made[0] >= n || e == null) return true;
            int before = WorldOps.countSide(menu, true, result, false);
            mc.gameMode.handlePlaceRecipe(menu.containerId, e.id(), false);
            mc.gameMode.handleContainerInput(menu.containerId, 0, 0, ContainerInput.QUICK_MOVE, mc.player);
            int got = WorldOps.countSide(menu, true, result, false) - before;
            made[0] += got;
            out = new Object[] {"made", made[0]};
            return got <= 0;
        };
        // Without a table the job runs once each tick on the inventory menu and never walks.
        return t != null ? atContainer(t, once) : (mc, p) -> once.test(p.inventoryMenu) ? "ok" : null;
    }

    /** /chop at x y z, else the nearest tree within treeRadius; construction is never cut. */
    Object cmdChop(Minecraft mc, BlockPos at) {
        ClientLevel l = mc.level;
        LocalPlayer p = mc.player;
        List<BlockPos> logs = null;
        if (at != null) {
            logs = tree(l, at);
        } else {
            int r = AgentConfig.TREE_RADIUS.get();
            BlockPos c = p.blockPosition();
            List<BlockPos> found = new ArrayList<>();
            // The search box spans treeRadius horizontally and 6 blocks up and down; the nearest
            // log that forms a tree wins.
            for (BlockPos q : BlockPos.betweenClosed(c.offset(-r, -6, -r), c.offset(r, 6, r))) {
                if (WorldOps.isNaturalLog(l, q)) found.add(q.immutable());
            }
            found.sort(Comparator.comparingDouble(q -> q.distSqr(c)));
            for (int i = 0; i < found.size() && logs == null; i++) logs = tree(l, found.get(i));
        }
        if (logs == null) return err("notree");
        ItemStack axe = WorldOps.bestAxe(p, l.getBlockState(logs.get(0)));
        if (axe != null) WorldOps.selectItem(mc, p, s -> s == axe);
        List<BlockPos> todo = logs;
        // i[0] is the next log; i[1] is the log last walked toward, so a log still out of reach
        // after one walk ends the task "noreach".
        int[] i = {0, -1};
        start("chop", (m, pl) -> {
            if (walkWhy != null && !walkWhy.equals("ok")) return walkWhy;
            // After the last log it walks onto the bottom log with radius 0; if no route exists it
            // still ends "ok".
            if (i[0] == todo.size()) {
                i[0]++;
                return walkTo(m, todo.get(0), 0) ? null : "ok";   // onto the stump, where the drops lie
            }
            if (i[0] > todo.size()) return "ok";
            BlockPos q = todo.get(i[0]);
            // A log turned to air counts as cut and the count goes into out.
            if (m.level.getBlockState(q).isAir()) {
                out = new Object[] {"logs", ++i[0]};
                return null;
            }
            if (pl.getEyePosition().distanceTo(Vec3.atCenterOf(q)) > 4.5) {
                if (i[1] == i[0]) return "noreach";
                i[1] = i[0];
                return walkTo(m, q, 2) ? null : "nopath";
            }
            look(pl, Vec3.atCenterOf(q));
            // Called every tick while the block stands, so mining continues until it breaks.
            m.gameMode.continueDestroyBlock(q, WorldOps.faceTowards(pl, q));
            return null;
        });
        return Json.obj("ok", true, "logs", logs.size());
    }

    /** The log cluster at pos, bottom first, when it is a tree: natural logs with natural leaves, at
     *  most treeMaxLogs, touching no building block (kind 5); else null. */
    private static List<BlockPos> tree(ClientLevel l, BlockPos pos) {
        if (!WorldOps.isNaturalLog(l, pos)) return null;
        List<BlockPos> logs = new ArrayList<>(List.of(pos.immutable()));
        boolean leaves = false;
        // Floods outward over each log's 26 neighbors (a 3×3×3 box), appending kind-1 blocks as
        // logs and noting kind-2 leaves. Too many logs, or no leaves found, gives null.
        for (int i = 0; i < logs.size(); i++) {
            for (BlockPos q : BlockPos.betweenClosed(logs.get(i).offset(-1, -1, -1), logs.get(i).offset(1, 1, 1))) {
                byte k = WorldOps.treeKind(l, q);
                if (k == 5) return null;
                leaves |= k == 2;
                if (k == 1 && !logs.contains(q)) logs.add(q.immutable());
                if (logs.size() > AgentConfig.TREE_MAX_LOGS.get()) return null;
            }
        }
        logs.sort(Comparator.comparingInt(BlockPos::getY));
        return leaves ? logs : null;
    }

    Object cmdBase(Minecraft mc, String op, BlockPos at) {
        // Base, shelter and bed share spot; only "bed" changes how set picks a position and how go
        // ends.
        return spot(mc, "base", op, at, memory::base, memory::setBase);
    }

    Object cmdShelter(Minecraft mc, String op, BlockPos at) {
        return spot(mc, "shelter", op, at, memory::shelter, memory::setShelter);
    }

    Object cmdBed(Minecraft mc, String op, BlockPos at) {
        return spot(mc, "bed", op, at, memory::bed, memory::setBed);
    }

    /** op set (x y z, else the player's block; a bed: the aimed or nearest), show, del, go. */
    private Object spot(Minecraft mc, String what, String op, BlockPos at, Supplier<AgentMemory.Spot> get,
            Consumer<AgentMemory.Spot> set) {
        LocalPlayer p = mc.player;
        boolean bed = what.equals("bed");
        AgentMemory.Spot s = get.get();
        if (op == null || op.equals("show")) return Json.obj(what, s == null ? null : Json.obj("d", s.dim(), "p", s.list()));
        if (op.equals("set")) {
            // With no coordinates, base and shelter take the player's block; a bed takes the aimed
            // block if it is a bed, else the nearest free bed within BED_RADIUS.
            BlockPos c = at != null ? at : !bed ? p.blockPosition()
                : mc.hitResult instanceof BlockHitResult bh && mc.level.getBlockState(bh.getBlockPos()).getBlock() instanceof AbstractBedBlock
                ? bh.getBlockPos() : WorldOps.nearestFreeBed(mc.level, p.blockPosition(), AgentConfig.BED_RADIUS.get());
            if (c == null) return err("nobed");
            set.accept(spot(mc, c));
            return Json.obj("ok", true, what, xyz(c));
        }
        // del clears through the setter with null; go needs a stored spot and runs a task named
        // after it.
        if (op.equals("del")) set.accept(null);
        else if (!op.equals("go")) return err("op");
        else if (s == null) return err("nospot");
        else start(what, go(s.pos(), bed));
        return ok();
    }

    /** Walks to pos (a bed: beside it, then lies down). */
    private Job go(BlockPos pos, boolean bed) {
        boolean[] walked = {false};
        return (mc, p) -> {
            if (!walked[0]) {
                walked[0] = true;
                // Walks to within 2 of a bed, else within 1; on no route the job ends "nopath".
                return walkTo(mc, pos, bed ? 2 : 1) ? null : "nopath";
            }
            // Runs once the walk has ended: non-bed spots, or any failed walk, end with walkWhy. A
            // bed is then used once, and the job ends "ok" only if the player is sleeping straight
            // after.
            if (!"ok".equals(walkWhy) || !bed) return walkWhy;
            return WorldOps.useBlock(mc, p, pos, WorldOps.faceTowards(p, pos)) && p.isSleeping() ? "ok" : "nosleep";
        };
    }

    /** op def (s: a JSON list of steps), run, del, list. */
    Object cmdMacro(Minecraft mc, String op, String n, String s) {
        if (op == null || op.equals("list")) return Json.obj("macros", memory.macros());
        if (n == null) return err("args");
        if (op.equals("del")) return memory.delMacro(n) ? ok() : err("nomacro");
        if (op.equals("def")) {
            var steps = s == null ? null : AgentMemory.parseSteps(s);
            if (steps == null) return err("args");
            memory.putMacro(n, steps);
            return ok();
        }
        if (!op.equals("run")) return err("op");
        if (!memory.macros().containsKey(n)) return err("nomacro");
        // run doesn't start anything here; tick runs the first step on the next tick nothing is
        // busy.
        macro = memory.macros().get(n);
        macroName = n;
        macroStep = 0;
        return ok();
    }

    /** Runs the next step once nothing is busy; an error answer ends the macro. */
    private void macroStep() {
        Object r = null;
        if (macroStep < macro.size()) {
            // Copies the step so removing "c" leaves the stored macro intact; the remaining keys
            // go to the dispatcher as arguments.
            Map<String, String> q = new HashMap<>(macro.get(macroStep++));
            r = dispatcher.apply(q.remove("c"), q);
        }
        Object bad = r instanceof Map<?, ?> m ? m.get("err") : null;
        // The macro finishes only when past the last step and nothing is busy. With steps goto
        // then say: say runs once the walk ends, and the macro ends ok that tick. When the last
        // step starts a task, a later idle tick runs no step and then ends it ok.
        if (bad != null || macroStep >= macro.size() && !busy()) {
            events.add("end", false, "c", "/macro", "n", macroName, "ok", bad == null, "why", bad == null ? "ok" : bad,
                "step", macroStep);
            macro = null;
        }
    }

    void cancelMacro() {
        if (macro == null) return;
        // Posts a "cancelled" end for the running macro; does nothing when none runs.
        events.add("end", false, "c", "/macro", "n", macroName, "ok", false, "why", "cancelled", "step", macroStep);
        macro = null;
    }

    /** Eating when hungry, the food routine, sleeping when others sleep, idling. */
    private void self(Minecraft mc, LocalPlayer p) {
        // Self-care acts only with no task, walk, follow, hops or macro and no item in use.
        boolean free = !busy() && macro == null && !p.isUsingItem();
        if (free && p.getFoodData().getFoodLevel() <= AgentConfig.EAT_BELOW.get()) {
            // Eats when food is held; otherwise the food routine is tried at most every 1200 ticks
            // (one minute), since food sets foodRetry itself.
            if (WorldOps.has(p, FOOD)) cmdEat(mc);
            else if (ticks >= foodRetry) food(mc, p);
        }
        // When another player sleeps, tries at most every 200 ticks: the remembered bed if free,
        // else the nearest free bed within BED_RADIUS.
        if (free && !p.isSleeping() && ticks >= sleepRetry && mc.level.players().stream().anyMatch(o -> o != p && o.isSleeping())) {
            sleepRetry = ticks + 200;
            AgentMemory.Spot b = memory.bed();
            BlockPos bed = b != null && WorldOps.isFreeBed(mc.level, b.pos()) ? b.pos()
                : WorldOps.nearestFreeBed(mc.level, p.blockPosition(), AgentConfig.BED_RADIUS.get());
            if (bed != null) {
                say(mc, "sleep");
                start("sleep", go(bed, true));
            }
        }
        // Any busy tick or movement over 0.01 on x or z restarts the still count and re-arms the
        // idle event.
        if (!free || Math.abs(p.getX() - lastX) > 0.01 || Math.abs(p.getZ() - lastZ) > 0.01) {
            still = 0;
            asked = false;
        }
        lastX = p.getX();
        lastZ = p.getZ();
        int idle = AgentConfig.IDLE_SECONDS.get() * 20, ask = AgentConfig.IDLE_ASK_MINUTES.get();
        // With IDLE_SECONDS 30, idleAct runs at still 600, 700, 800 and so on; IDLE_SECONDS 0
        // turns it off.
        if (++still >= idle && idle > 0 && still % 100 == 0) idleAct(mc, p);
        // The wait is at least 5 minutes at 1200 ticks a minute, so IDLE_ASK_MINUTES 2 still waits
        // 6000 ticks; the event reports still in seconds.
        if (ask > 0 && !asked && still >= Math.max(5, ask) * 1200L) {
            asked = true;
            events.add("idl", false, "still", still / 20);
        }
    }

    /** In turn: look at the nearest player, look around, crouch a moment, hop. */
    private void idleAct(Minecraft mc, LocalPlayer p) {
        // The action is picked by still/100 mod 4, so still 600 crouches and 700 hops; the crouch
        // lasts 20 ticks through tick's countdown.
        switch ((int) (still / 100 % 4)) {
            case 0 -> mc.level.players().stream().filter(o -> o != p).min(Comparator.comparingDouble(o -> o.distanceTo(p)))
                .ifPresent(o -> look(p, o.getEyePosition()));
            case 1 -> p.setYRot(p.getYRot() + 90);
            case 2 -> {
                input.shift = true;
                crouch = 20;
            }
            default -> input.jumpPulse = 2;
        }
    }

    /** Takes the input for foodBatch breads from the chest named food, crafts them, stores all
     *  but foodKeep in its own chest. */
    private void food(Minecraft mc, LocalPlayer p) {
        // Set first, so even a failed setup waits 1200 ticks before the next try.
        foodRetry = ticks + 1200;
        BlockPos chest = namedChest(mc, "food");
        Predicate<ItemStack> in = WorldOps.matcher(AgentConfig.FOOD_RECIPE_INPUT.get()), bread = WorldOps.matcher("bread");
        List<RecipeDisplayEntry> list = Recipes.forItem(p, mc.level, bread);
        BlockPos table = Recipes.nearestTable(mc.level, p.blockPosition(), AgentConfig.TABLE_RADIUS.get());
        if (chest == null || list.isEmpty() || table == null) {
            say(mc, chest == null ? "nofoodchest" : "notable");
            return;
        }
        // For example, a batch of 4 with 3 inputs per craft takes 12 inputs from the food chest.
        int batch = AgentConfig.FOOD_BATCH.get(), need = batch * Recipes.inputsPerCraft(list.get(0), mc.level, in);
        List<BlockPos> own = WorldOps.agentChests(mc.level, p.blockPosition(), AgentConfig.CHEST_RADIUS.get(), p.getGameProfile().name());
        // The steps are: take the inputs, craft the batch at the table, then put away bread beyond
        // FOOD_KEEP in the first own chest, or skip that when there is none.
        Job[] steps = {
            atContainer(chest, menu -> WorldOps.transfer(mc, p, menu, false, in, need, false) >= 0),
            craft(list, bread, batch, table),
            own.isEmpty() ? (m, pl) -> "ok" : atContainer(own.get(0), menu -> {
                int extra = WorldOps.countSide(menu, true, bread, false) - AgentConfig.FOOD_KEEP.get();
                return extra <= 0 || WorldOps.transfer(mc, p, menu, true, bread, extra, false) >= 0;
            })};
        int[] i = {0};
        say(mc, "food");
        start("food", (m, pl) -> {
            String why = steps[i[0]].tick(m, pl);
            // Only an "ok" step advances; after the last step "ok" ends the task, and any other
            // reason ends it at once.
            if (why == null || !why.equals("ok") || ++i[0] == steps.length) return why;
            // i[0] equals 2 right after crafting, so a batch that left no bread ends "nobread".
            if (i[0] == 2 && !WorldOps.has(pl, bread)) return "nobread";
            // Closed between steps, because atContainer treats any open menu as its own; a
            // leftover chest menu would be mistaken for the table.
            if (pl.containerMenu != pl.inventoryMenu) pl.closeContainer();
            return null;
        });
    }

    private void say(Minecraft mc, String key) {
        // Skipped with no connection; Lang.line gives the chat line for the key.
        if (mc.getConnection() != null) mc.getConnection().sendChat(Lang.line(mc, key));
    }

    private static double r2(double v) {
        // Rounds to two decimals, e.g. 12.345 → 1234.5 rounds to 1235 → 12.35.
        return Math.round(v * 100) / 100.0;
    }

    private static List<Integer> xyz(BlockPos p) {
        return List.of(p.getX(), p.getY(), p.getZ());
    }

    private static List<Double> pos(Entity e) {
        return List.of(r2(e.getX()), r2(e.getY()), r2(e.getZ()));
    }

    private static Map<String, Object> stack(ItemStack s) {
        // An empty stack gives null, so "held" shows null for an empty hand.
        return s.isEmpty() ? null : Json.obj("it", WorldOps.itemId(s), "n", s.getCount());
    }

    private static String dim(Minecraft mc) {
        return mc.level.dimension().identifier().toString();
    }

    private static AgentMemory.Spot spot(Minecraft mc, BlockPos p) {
        // Records the current dimension with the position, for named chests and for base, shelter
        // and bed spots.
        return new AgentMemory.Spot(dim(mc), p.getX(), p.getY(), p.getZ());
    }
}
