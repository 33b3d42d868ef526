// Stand-in for Minecraft's recipe book group.
package net.minecraft.client.gui.screens.recipebook;

import java.util.*;
import net.minecraft.world.item.crafting.display.*;

public record RecipeCollection(List<RecipeDisplayEntry> getRecipes) {}
