// Stand-in for Minecraft's hunger bar.
package net.minecraft.world.food;

public class FoodData {
    int level = 20;

    public int getFoodLevel() { return level; }
    public void setFoodLevel(int l) { level = l; }
    /**
     * Tracks only the food level, with no saturation or exhaustion as Minecraft has.
     */
    public void eat(int n) { level = Math.min(20, level + n); }
}
