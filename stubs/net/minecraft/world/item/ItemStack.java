// Stand-in for Minecraft's item stack.
package net.minecraft.world.item;

import net.minecraft.core.component.*;
import net.minecraft.tags.*;
import net.minecraft.world.level.block.state.*;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    final Item item;
    int count;

    public ItemStack(Item i, int n) {
        item = i;
        count = n;
    }

    public boolean isEmpty() { return item == null || count <= 0; }
    public Item getItem() { return item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void grow(int n) { count += n; }
    public void shrink(int n) { count -= n; }
    public ItemStack copyWithCount(int n) { return isEmpty() ? EMPTY : new ItemStack(item, n); }
    public int getMaxStackSize() { return isEmpty() ? 64 : item.maxStack; }
    public boolean is(TagKey<Item> t) { return !isEmpty() && item.tags.contains(t.name()); }
    public float getDestroySpeed(BlockState s) { return is(ItemTags.AXES) && (s.is(BlockTags.LOGS) || s.is(BlockTags.PLANKS)) ? 4f : 1f; }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> t) { return isEmpty() ? null : (T) item.food; }
    public boolean has(DataComponentType<?> t) { return get(t) != null; }
    public ItemUseAnimation getInteractAnimation() { return has(DataComponents.FOOD) ? ItemUseAnimation.EAT : ItemUseAnimation.NONE; }
    /**
     * Compares only the items and ignores components, unlike Minecraft.
     */
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return a.item == b.item; }
}
