// Stand-in for Minecraft's recipe display.
package net.minecraft.world.item.crafting.display;

import java.util.*;

public interface RecipeDisplay {
    List<SlotDisplay> ingredients();
    SlotDisplay result();
}
