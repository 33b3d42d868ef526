// Stand-in for Minecraft's registry.
package net.minecraft.core;

import java.util.function.*;
import net.minecraft.resources.*;

public record Registry<T>(Function<T, Identifier> key) {
    public Identifier getKey(T t) { return key.apply(t); }
}
