// Stand-in for Minecraft's item list.
package net.minecraft.world.item;

import net.minecraft.world.food.*;

/**
 * Holds only seven of Minecraft's items.
 */
public final class Items {
    public static final Item BREAD = new Item("bread", 64, new FoodProperties(5, false)),
        WHEAT = new Item("wheat", 64, null), OAK_LOG = new Item("oak_log", 64, null),
        OAK_PLANKS = new Item("oak_planks", 64, null), STICK = new Item("stick", 64, null),
        CRAFTING_TABLE = new Item("crafting_table", 64, null), WOODEN_AXE = new Item("wooden_axe", 1, null, "axes");
}
