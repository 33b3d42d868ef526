// Stand-in for Minecraft's client entry point.
package net.minecraft.client.main;

import static net.minecraft.world.level.block.Blocks.*;

import com.mojang.authlib.*;
import java.io.*;
import net.minecraft.client.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.properties.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.*;
import net.neoforged.fml.event.lifecycle.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.*;

public final class Main {
    public static Player other;
    static volatile boolean running = true;
    static ClientLevel w;

    /**
     * Unlike the real entry point, which reads launch options and opens the game window, this
     * builds a fixed world through start. It ticks that world every 50 ms on the calling thread
     * until stdin ends or the JVM shuts down, and turns each stdin line into an action run on that
     * thread.
     */
    public static void main(String[] args) throws Exception {
        var mc = start();
        var game = Thread.currentThread();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            running = false;
            try {
                game.join(3000);
            } catch (Exception e) {
            }
        }));
        Thread input = new Thread(() -> {
            try {
                new BufferedReader(new InputStreamReader(System.in)).lines().map(String::strip).filter(l -> !l.isEmpty())
                    .forEach(l -> mc.execute(() -> act(mc, l)));
            } catch (Exception e) {
            }
            running = false;
        });
        input.setDaemon(true);
        input.start();
        while (running) {
            var t = System.nanoTime() + 50_000_000L;
            mc.tick();
            Thread.sleep(Math.max(0, t - System.nanoTime()) / 1_000_000L);
        }
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        mc.player = null;
        mc.level = null;
        NeoForge.EVENT_BUS.post(new GameShuttingDownEvent());
    }

    /**
     * Also not in the real class: places Alex, Steve, a zombie and fixed blocks, then builds the
     * mod by reflection and posts client setup on its own bus.
     */
    public static Minecraft start() throws Exception {
        var mc = new Minecraft();
        w = mc.level = new ClientLevel();
        var p = mc.player = new LocalPlayer(w, profile("Alex"), 0.5, 1, 0.5, mc.options);
        other = new Player(w, profile("Steve"), 4.5, 1, 3.5);
        for (var q : new Player[] {p, other}) {
            w.addEntity(q);
            mc.getConnection().addPlayer(q);
        }
        w.addEntity(new Monster(w, "Zombie", 20.5, 1, 20.5));
        stock(p);
        set(OAK_LEAVES, 7, 3, -7, 9, 5, -5);
        set(OAK_LOG, 8, 1, -6, 8, 4, -6);
        set(OAK_LOG, -10, 1, -8, -8, 2, -8);
        set(OAK_PLANKS, -9, 1, -8, -9, 2, -8);
        set(COBBLESTONE, -6, 1, 6, 6, 2, 6);
        set(OAK_DOOR, 0, 1, 6, 0, 2, 6);
        set(CHEST, 3, 1, -3);
        var s = new BlockPos(3, 1, -2);
        w.setBlockAndUpdate(s, OAK_WALL_SIGN.defaultBlockState().setValue(WallSignBlock.FACING, Direction.SOUTH));
        ((SignBlockEntity) w.getBlockEntity(s)).getText(SignTextSlot.FRONT).setMessage(0, Component.literal("Alex"));
        ((ChestBlockEntity) set(CHEST, 5, 1, -3)).setItem(0, new ItemStack(Items.WHEAT, 32));
        set(new ChestBlock("workling:lime_golem_chest").with(new Property<>("active"), true), 7, 1, -3);
        set(CRAFTING_TABLE, -3, 1, -3);
        set(RED_BED, -5, 1, 3);
        var b = BusBuilder.builder().build();
        Class.forName("com.jalnonor.workling.agents.WorklingAgents").getConstructor(IEventBus.class, ModContainer.class)
            .newInstance(b, new ModContainer("workling_agents"));
        b.post(new FMLClientSetupEvent());
        return mc;
    }

    /** The start's items: 5 bread, 8 planks, 3 logs, an axe; the rest empty. */
    public static void stock(Player p) {
        Item[] k = {Items.BREAD, Items.OAK_PLANKS, Items.OAK_LOG, Items.WOODEN_AXE};
        int[] n = {5, 8, 3, 1};
        for (int i = 0; i < 36; i++) p.getInventory().setItem(i, i < 4 ? new ItemStack(k[i], n[i]) : ItemStack.EMPTY);
        p.getInventory().setSelectedSlot(0);
    }

    static void act(Minecraft mc, String l) {
        switch (l) {
            case "sleep" -> other.startSleeping(null);
            case "wake" -> other.stopSleeping();
            case "hurt" -> mc.player.hurt(15);
            case "hungry" -> mc.player.getFoodData().setFoodLevel(6);
            default -> ClientPacketListener.chat(other, l);
        }
    }

    static GameProfile profile(String n) { return new GameProfile(java.util.UUID.nameUUIDFromBytes(n.getBytes()), n); }

    static BlockEntity set(Block b, int... c) {
        var p = new BlockPos(c[c.length - 3], c[c.length - 2], c[c.length - 1]);
        for (var q : BlockPos.betweenClosed(new BlockPos(c[0], c[1], c[2]), p)) w.setBlockAndUpdate(q, b.defaultBlockState());
        return w.getBlockEntity(p);
    }
}
