// Stand-in for Minecraft's client entry point.
package net.minecraft.client.main;

import static net.minecraft.world.level.block.Blocks.*;

import com.mojang.authlib.GameProfile;
import java.io.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.GameShuttingDownEvent;

public final class Main {
    public static Player other;
    private static volatile boolean running = true;
    private static ClientLevel w;

    public static void main(String[] args) throws Exception {
        Minecraft mc = start();
        Thread game = Thread.currentThread();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            running = false;
            try {
                game.join(3000);
            } catch (Exception e) {
            }
        }));
        Thread input = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                in.lines().map(String::strip).filter(l -> !l.isEmpty()).forEach(l -> mc.execute(() -> act(mc, l)));
            } catch (Exception e) {
            }
            running = false;
        });
        input.setDaemon(true);
        input.start();
        while (running) {
            long t = System.nanoTime() + 50_000_000L;
            mc.tick();
            t -= System.nanoTime();
            if (t > 0) Thread.sleep(t / 1_000_000L);
        }
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        mc.player = null;
        mc.level = null;
        NeoForge.EVENT_BUS.post(new GameShuttingDownEvent());
    }

    public static Minecraft start() throws Exception {
        Minecraft mc = new Minecraft();
        w = mc.level = new ClientLevel();
        LocalPlayer p = mc.player = new LocalPlayer(w, profile("Alex"), 0.5, 1, 0.5, mc.options);
        other = new Player(w, profile("Steve"), 4.5, 1, 3.5);
        w.addEntity(p);
        w.addEntity(other);
        w.addEntity(new Monster(w, "Zombie", 20.5, 1, 20.5));
        mc.getConnection().addPlayer(p);
        mc.getConnection().addPlayer(other);
        stock(p);
        for (int y = 1; y <= 4; y++) set(8, y, -6, OAK_LOG);
        for (int x = 7; x <= 9; x++)
            for (int y = 3; y <= 5; y++)
                for (int z = -7; z <= -5; z++) if (w.getBlockState(new BlockPos(x, y, z)).isAir()) set(x, y, z, OAK_LEAVES);
        for (int y = 1; y <= 2; y++) {
            for (int x = -10; x <= -8; x++) set(x, y, -8, x == -9 ? OAK_PLANKS : OAK_LOG);
            for (int x = -6; x <= 6; x++) set(x, y, 6, x == 0 ? OAK_DOOR : COBBLESTONE);
        }
        set(3, 1, -3, CHEST);
        BlockPos s = new BlockPos(3, 1, -2);
        w.setBlockAndUpdate(s, OAK_WALL_SIGN.defaultBlockState().setValue(WallSignBlock.FACING, Direction.SOUTH));
        ((SignBlockEntity) w.getBlockEntity(s)).getText(SignTextSlot.FRONT).setMessage(0, Component.literal("Alex"));
        ((ChestBlockEntity) set(5, 1, -3, CHEST)).setItem(0, new ItemStack(Items.WHEAT, 32));
        set(7, 1, -3, new ChestBlock("workling:lime_golem_chest").with(new Property<>("active"), true));
        set(-3, 1, -3, CRAFTING_TABLE);
        set(-5, 1, 3, RED_BED);
        IEventBus b = BusBuilder.builder().build();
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

    private static GameProfile profile(String n) {
        return new GameProfile(java.util.UUID.nameUUIDFromBytes(n.getBytes()), n);
    }

    private static BlockEntity set(int x, int y, int z, Block b) {
        BlockPos p = new BlockPos(x, y, z);
        w.setBlockAndUpdate(p, b.defaultBlockState());
        return w.getBlockEntity(p);
    }
}
