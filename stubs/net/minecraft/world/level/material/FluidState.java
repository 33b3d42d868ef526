// Stand-in for Minecraft's fluid state.
package net.minecraft.world.level.material;

import net.minecraft.tags.*;

public record FluidState(String tag) {
    public static final FluidState EMPTY = new FluidState(null);

    /**
     * Each state matches just one tag name.
     */
    public boolean is(TagKey<Fluid> t) { return t.name().equals(tag); }
    public boolean isEmpty() { return tag == null; }
}
