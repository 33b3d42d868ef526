// Stand-in for Minecraft's item.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.component.*;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.food.FoodProperties;

public class Item {
    private static final Map<String, Item> BY_PATH = new HashMap<>();
    public final Identifier id;
    final int maxStack;
    final Set<TagKey<Item>> tags = new HashSet<>();
    final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public Item(String path, int maxStack, FoodProperties food, String tags) {
        this.id = Identifier.parse(path);
        this.maxStack = maxStack;
        if (food != null) components.put(DataComponents.FOOD, food);
        for (String t : tags.split(" ")) if (!t.isEmpty()) this.tags.add(new TagKey<>(t));
        BY_PATH.put(path, this);
    }

    public static Item byPath(String path) {
        Items.BREAD.hashCode(); // loads the item list
        return BY_PATH.get(path);
    }
}
