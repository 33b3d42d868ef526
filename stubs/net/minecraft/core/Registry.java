// Stand-in for Minecraft's registry.
package net.minecraft.core;

import java.util.function.Function;
import net.minecraft.resources.Identifier;

public record Registry<T>(Function<T, Identifier> key) {
    public Identifier getKey(T t) { return key.apply(t); }
}
