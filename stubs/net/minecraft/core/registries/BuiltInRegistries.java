// Stand-in for Minecraft's built-in registries.
package net.minecraft.core.registries;

import net.minecraft.core.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>(i -> i.id);
    public static final Registry<Block> BLOCK = new Registry<>(b -> b.id);
}
