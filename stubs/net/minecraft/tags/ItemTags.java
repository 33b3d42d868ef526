// Stand-in for Minecraft's item tags.
package net.minecraft.tags;

import net.minecraft.world.item.*;

public final class ItemTags {
    public static final TagKey<Item> AXES = new TagKey<>("axes");
}
