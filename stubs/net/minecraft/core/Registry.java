// Stand-in for Minecraft's registry.
package net.minecraft.core;

import java.util.function.Function;
import net.minecraft.resources.Identifier;

public final class Registry<T> {
    private final Function<T, Identifier> key;

    public Registry(Function<T, Identifier> key) {
        this.key = key;
    }

    public Identifier getKey(T t) {
        return key.apply(t);
    }
}
