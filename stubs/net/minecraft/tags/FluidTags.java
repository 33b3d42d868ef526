// Stand-in for Minecraft's fluid tags.
package net.minecraft.tags;

import net.minecraft.world.level.material.*;

public final class FluidTags {
    public static final TagKey<Fluid> LAVA = new TagKey<>("lava");
}
