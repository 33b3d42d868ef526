// Stand-in for Minecraft's counted items for recipes.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.display.*;

public class StackedItemContents {
    final Map<Item, Integer> counts = new HashMap<>();

    public void accountStack(ItemStack s) { if (!s.isEmpty()) counts.merge(s.getItem(), s.getCount(), Integer::sum); }

    /**
     * Greedily spends one unit per slot, without Minecraft's matching search.
     */
    public boolean canCraft(List<SlotDisplay> l) {
        var m = new HashMap<>(counts);
        for (var d : l) {
            var f = d.resolveForStacks(null).stream().map(ItemStack::getItem).filter(i -> m.getOrDefault(i, 0) > 0).findFirst().orElse(null);
            if (f == null) return false;
            m.merge(f, -1, Integer::sum);
        }
        return true;
    }
}
