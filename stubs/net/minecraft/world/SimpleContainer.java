// Stand-in for Minecraft's plain container.
package net.minecraft.world;

import java.util.*;
import net.minecraft.world.item.*;

public class SimpleContainer implements Container {
    final ItemStack[] items;

    public SimpleContainer(int n) {
        items = new ItemStack[n];
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public int getContainerSize() { return items.length; }
    public ItemStack getItem(int i) { return items[i]; }
    /**
     * Stores the stack without limiting its count or marking the container changed, unlike
     * Minecraft's SimpleContainer, which does both.
     */
    public void setItem(int i, ItemStack s) { items[i] = s.isEmpty() ? ItemStack.EMPTY : s; }
}
