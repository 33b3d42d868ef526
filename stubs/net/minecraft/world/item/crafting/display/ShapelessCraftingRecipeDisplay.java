// Stand-in for Minecraft's shapeless recipe display.
package net.minecraft.world.item.crafting.display;

import java.util.*;

public record ShapelessCraftingRecipeDisplay(List<SlotDisplay> ingredients, SlotDisplay result) implements RecipeDisplay {}
