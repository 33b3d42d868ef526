// Stand-in for Minecraft's client.
package net.minecraft.client;

import java.util.*;
import java.util.concurrent.*;
import java.util.function.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.*;
import net.minecraft.core.*;
import net.minecraft.server.packs.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.*;

public class Minecraft {
    static Minecraft instance;
    public LocalPlayer player;
    public ClientLevel level;
    public MultiPlayerGameMode gameMode = new MultiPlayerGameMode(this);
    public HitResult hitResult;
    public final Options options = new Options();
    final ClientPacketListener connection = new ClientPacketListener();
    final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    volatile Thread thread;

    public Minecraft() { instance = this; }
    public static Minecraft getInstance() { return instance; }
    public ClientPacketListener getConnection() { return player == null ? null : connection; }
    public ResourceManager getResourceManager() { return new ResourceManager(); }
    public void execute(Runnable r) { tasks.add(r); }

    public <T> CompletableFuture<T> submit(Supplier<T> t) {
        return Thread.currentThread() == thread ? CompletableFuture.completedFuture(t.get()) : CompletableFuture.supplyAsync(t, this::execute);
    }

    public void tick() {
        thread = Thread.currentThread();
        for (Runnable r; (r = tasks.poll()) != null; ) r.run();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (level == null || player == null) return;
        level.tick();
        hitResult = pick();
    }

    /**
     * Samples the look ray every 0.05 up to 4.5 blocks and returns the first living entity within
     * a fixed 0.8 by 1.8 box, else the first non-air cell, unlike the real client, which traces
     * exact hitboxes and block shapes.
     */
    HitResult pick() {
        Vec3 o = player.getEyePosition(), l = player.getLookAngle(), q = o;
        for (double t = 0; t <= 4.5; t += 0.05) {
            var p = q;
            q = o.add(l.x * t, l.y * t, l.z * t);
            for (var e : level.entitiesForRendering())
                if (e != player && e instanceof LivingEntity && Math.abs(q.x - e.getX()) < 0.4
                        && Math.abs(q.z - e.getZ()) < 0.4 && q.y >= e.getY() && q.y <= e.getY() + 1.8) return new EntityHitResult(e);
            var b = BlockPos.containing(q.x, q.y, q.z);
            if (!level.getBlockState(b).isAir()) {
                var d = p.subtract(Vec3.atCenterOf(b));
                return new BlockHitResult(q, Direction.getApproximateNearest(d.x, d.y, d.z), b, false);
            }
        }
        return BlockHitResult.miss(q, Direction.UP, BlockPos.containing(q.x, q.y, q.z));
    }
}
