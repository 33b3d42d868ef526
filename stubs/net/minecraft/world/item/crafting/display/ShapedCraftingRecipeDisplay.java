// Stand-in for Minecraft's shaped recipe display.
package net.minecraft.world.item.crafting.display;

import java.util.*;

public record ShapedCraftingRecipeDisplay(int width, int height, List<SlotDisplay> ingredients, SlotDisplay result)
        implements RecipeDisplay {}
