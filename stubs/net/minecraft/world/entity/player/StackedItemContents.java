// Stand-in for Minecraft's counted items for recipes.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.display.SlotDisplay;

public class StackedItemContents {
    private final Map<Item, Integer> counts = new HashMap<>();

    public void accountStack(ItemStack s) { if (!s.isEmpty()) counts.merge(s.getItem(), s.getCount(), Integer::sum); }

    public boolean canCraft(List<SlotDisplay> l) {
        Map<Item, Integer> m = new HashMap<>(counts);
        for (SlotDisplay d : l) {
            Item f = d.resolveForStacks(null).stream().map(ItemStack::getItem).filter(i -> m.getOrDefault(i, 0) > 0).findFirst().orElse(null);
            if (f == null) return false;
            m.merge(f, -1, Integer::sum);
        }
        return true;
    }
}
