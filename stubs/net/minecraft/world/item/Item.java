// Stand-in for Minecraft's item.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.world.food.*;

public class Item {
    static final Map<String, Item> BY_PATH = new HashMap<>();
    public final Identifier id;
    final int maxStack;
    final FoodProperties food;
    final List<String> tags;

    public Item(String p, int n, FoodProperties f, String... t) {
        id = Identifier.parse(p);
        maxStack = n;
        food = f;
        tags = List.of(t);
        BY_PATH.put(p, this);
    }

    public static Item byPath(String p) {
        Items.BREAD.hashCode(); // loads the item list
        return BY_PATH.get(p);
    }
}
