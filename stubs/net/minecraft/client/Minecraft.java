// Stand-in for Minecraft's client.
package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.*;
import java.util.function.Supplier;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.*;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer player;
    public ClientLevel level;
    public MultiPlayerGameMode gameMode = new MultiPlayerGameMode(this);
    public HitResult hitResult;
    public final Options options = new Options();
    private final ClientPacketListener connection = new ClientPacketListener();
    private final ResourceManager resources = new ResourceManager();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private volatile Thread thread;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }
    public ClientPacketListener getConnection() { return player == null ? null : connection; }
    public ResourceManager getResourceManager() { return resources; }

    public <T> CompletableFuture<T> submit(Supplier<T> task) {
        if (Thread.currentThread() == thread) return CompletableFuture.completedFuture(task.get());
        CompletableFuture<T> f = new CompletableFuture<>();
        tasks.add(() -> {
            try {
                f.complete(task.get());
            } catch (Throwable t) {
                f.completeExceptionally(t);
            }
        });
        return f;
    }

    public void execute(Runnable r) { tasks.add(r); }

    public void tick() {
        thread = Thread.currentThread();
        for (Runnable r; (r = tasks.poll()) != null; ) r.run();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (level == null || player == null) return;
        level.tick();
        pick();
    }

    private void pick() {
        Vec3 eye = player.getEyePosition(), look = player.getLookAngle(), q = eye;
        Iterable<Entity> all = level.entitiesForRendering();
        for (double t = 0; t <= 4.5; t += 0.05) {
            Vec3 prev = q;
            q = eye.add(look.x * t, look.y * t, look.z * t);
            for (Entity e : all) {
                if (e != player && e instanceof LivingEntity && Math.abs(q.x - e.getX()) < 0.4
                        && Math.abs(q.z - e.getZ()) < 0.4 && q.y >= e.getY() && q.y <= e.getY() + 1.8) {
                    hitResult = new EntityHitResult(e);
                    return;
                }
            }
            BlockPos b = BlockPos.containing(q.x, q.y, q.z);
            if (!level.getBlockState(b).isAir()) {
                Vec3 d = prev.subtract(Vec3.atCenterOf(b));
                hitResult = new BlockHitResult(q, Direction.getApproximateNearest(d.x, d.y, d.z), b, false);
                return;
            }
        }
        hitResult = BlockHitResult.miss(q, Direction.UP, BlockPos.containing(q.x, q.y, q.z));
    }
}
