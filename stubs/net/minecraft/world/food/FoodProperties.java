// Stand-in for Minecraft's food component.
package net.minecraft.world.food;

public record FoodProperties(int nutrition, boolean canAlwaysEat) {}
