package com.jalnonor.workling.agents;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

import org.junit.jupiter.api.Test;

/** Containers, crafting and felling. */
class ItemTest extends Game {
    @Test
    void depositsTakesAndPeeks() {
        assertEquals(true, post("/chest?op=set&n=Home&x=5&y=1&z=-3").get("ok"));
        assertEquals(2.0, done("/deposit?it=bread&n=2&to=home", "/deposit", "moved"));
        assertEquals(3, count("bread"));
        assertEquals(2.0, ((Map<?, ?>) get("/chest?n=home").get("items")).get("bread"));
        assertEquals(3.0, done("/take?it=minecraft:wheat&n=3&p=5,1,-3", "/take", "moved"));
        assertEquals(3, count("wheat"));
        assertEquals("nochest", err("/deposit?it=bread&to=nowhere"));
        assertEquals("args", err("/take?p=5,1,-3"));
    }

    @Test
    void listsAndNamesChests() {
        Map<String, Object> c = get("/chests?r=20");
        assertEquals(List.of(List.of(3.0, 1.0, -3.0)), c.get("own"));
        assertEquals(Map.of("kind", "lime", "p", List.of(7.0, 1.0, -3.0), "active", true), ((List<?>) c.get("golem")).get(0));
        assertEquals("op", err("/chest?op=x&n=a"));
        assertEquals("nocontainer", err("/chest?op=set&n=a&x=0&y=1&z=0"));
        assertEquals("nochest", err("/chest?op=del&n=a"));
    }

    @Test
    void depositStopsAtAFullChest() {
        run(() -> {
            var golem = (ChestBlockEntity) MC.level.getBlockEntity(new BlockPos(7, 1, -3));
            for (int i = 0; i < 27; i++) golem.setItem(i, new ItemStack(i == 0 ? Items.OAK_PLANKS : Items.STICK, i == 0 ? 60 : 64));
        });
        assertEquals(4.0, done("/deposit?it=oak_planks&to=lime", "/deposit", "moved"));
        assertEquals(4, count("oak_planks"));
    }

    @Test
    void craftsInTheGridAndAtTheTable() {
        assertEquals(8.0, done("/craft?it=oak_planks&n=8", "/craft", "made"));
        assertEquals(List.of(16, 1), List.of(count("oak_planks"), count("oak_log")));
        run(() -> MC.player.getInventory().setItem(5, new ItemStack(Items.WHEAT, 7)));
        assertEquals(2.0, done("/craft?it=bread&n=5", "/craft", "made"));
        assertEquals(List.of(7, 1), List.of(count("bread"), count("wheat")));
        assertEquals("norecipe", err("/craft?it=diamond"));
        assertEquals("noinputs", err("/craft?it=bread"));
        run(() -> {
            MC.player.getInventory().setItem(5, new ItemStack(Items.WHEAT, 3));
            MC.player.setPos(40.5, 1, 40.5);
        });
        assertEquals("notable", err("/craft?it=bread"));
    }

    @Test
    void fellsTreesButNotBuildings() {
        assertEquals("notree", err("/chop?x=-10&y=1&z=-8"));
        assertEquals(4.0, done("/chop", "/chop", "logs"));
        assertEquals(7, count("oak_log"));
    }
}
