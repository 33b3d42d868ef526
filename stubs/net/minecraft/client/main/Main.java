// Stand-in for Minecraft's client entry point.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;
import java.io.*;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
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

    public static void main(String[] args) throws Exception {
        Minecraft mc = start();
        Thread game = Thread.currentThread();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            running = false;
            try {
                game.join(3000);
            } catch (InterruptedException ignored) {
            }
        }));
        Thread input = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) {
                    String l = line.strip();
                    if (!l.isEmpty()) mc.execute(() -> act(mc, l));
                }
            } catch (Exception ignored) {
            }
            running = false;
        });
        input.setDaemon(true);
        input.start();
        while (running) {
            long next = System.nanoTime() + 50_000_000L;
            mc.tick();
            long wait = next - System.nanoTime();
            if (wait > 0) Thread.sleep(wait / 1_000_000L);
        }
        stop(mc);
    }

    public static Minecraft start() throws Exception {
        Minecraft mc = new Minecraft();
        ClientLevel level = new ClientLevel();
        mc.level = level;
        LocalPlayer p = new LocalPlayer(level, profile("Alex"), 0.5, 1, 0.5, mc.options);
        other = new Player(level, profile("Steve"), 4.5, 1, 3.5);
        mc.player = p;
        level.addEntity(p);
        level.addEntity(other);
        level.addEntity(new Monster(level, "Zombie", 20.5, 1, 20.5));
        mc.getConnection().addPlayer(p);
        mc.getConnection().addPlayer(other);
        give(p, 0, Items.BREAD, 5);
        give(p, 1, Items.OAK_PLANKS, 8);
        give(p, 2, Items.OAK_LOG, 3);
        give(p, 3, Items.WOODEN_AXE, 1);
        for (int y = 1; y <= 4; y++) set(level, 8, y, -6, Blocks.OAK_LOG);
        for (int x = 7; x <= 9; x++)
            for (int y = 3; y <= 5; y++)
                for (int z = -7; z <= -5; z++) if (level.getBlockState(new BlockPos(x, y, z)).isAir()) set(level, x, y, z, Blocks.OAK_LEAVES);
        for (int y = 1; y <= 2; y++) {
            set(level, -10, y, -8, Blocks.OAK_LOG);
            set(level, -9, y, -8, Blocks.OAK_PLANKS);
            set(level, -8, y, -8, Blocks.OAK_LOG);
            for (int x = -6; x <= 6; x++) set(level, x, y, 6, x == 0 ? Blocks.OAK_DOOR : Blocks.COBBLESTONE);
        }
        set(level, 3, 1, -3, Blocks.CHEST);
        level.setBlockAndUpdate(new BlockPos(3, 1, -2), Blocks.OAK_WALL_SIGN.defaultBlockState().setValue(WallSignBlock.FACING, Direction.SOUTH));
        ((SignBlockEntity) level.getBlockEntity(new BlockPos(3, 1, -2))).getText(SignTextSlot.FRONT).setMessage(0, Component.literal("Alex"));
        set(level, 5, 1, -3, Blocks.CHEST);
        ((ChestBlockEntity) level.getBlockEntity(new BlockPos(5, 1, -3))).setItem(0, new ItemStack(Items.WHEAT, 32));
        Block golem = new ChestBlock(Identifier.fromNamespaceAndPath("workling", "lime_golem_chest")).with(new Property<>("active"), true);
        set(level, 7, 1, -3, golem);
        set(level, -3, 1, -3, Blocks.CRAFTING_TABLE);
        set(level, -5, 1, 3, Blocks.RED_BED);

        IEventBus modBus = BusBuilder.builder().build();
        Class.forName("com.jalnonor.workling.agents.WorklingAgents").getConstructor(IEventBus.class, ModContainer.class)
            .newInstance(modBus, new ModContainer("workling_agents"));
        modBus.post(new FMLClientSetupEvent());
        return mc;
    }

    static void act(Minecraft mc, String line) {
        switch (line) {
            case "sleep" -> other.startSleeping(null);
            case "wake" -> other.stopSleeping();
            case "hurt" -> mc.player.hurt(15);
            case "hungry" -> mc.player.getFoodData().setFoodLevel(6);
            default -> ClientPacketListener.chat(other, line);
        }
    }

    public static void stop(Minecraft mc) {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        mc.player = null;
        mc.level = null;
        NeoForge.EVENT_BUS.post(new GameShuttingDownEvent());
    }

    private static GameProfile profile(String name) {
        return new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name);
    }

    private static void give(Player p, int slot, Item item, int n) {
        p.getInventory().setItem(slot, new ItemStack(item, n));
    }

    private static void set(ClientLevel level, int x, int y, int z, Block b) {
        level.setBlockAndUpdate(new BlockPos(x, y, z), b.defaultBlockState());
    }
}
