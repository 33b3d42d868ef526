// Stand-in for Minecraft's living entity.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;

public class LivingEntity extends Entity {
    float health = 20;

    public LivingEntity(Level l, String n, double x, double y, double z) { super(l, n, x, y, z); }
    public float getHealth() { return health; }
    /**
     * Health is clamped to a fixed 20, unlike Minecraft, which clamps to the entity's maximum
     * health.
     */
    public void setHealth(float h) { health = Math.max(0, Math.min(20, h)); }

    public void hurt(float f) {
        setHealth(health - f);
        if (health <= 0 && !(this instanceof Player)) discard();
    }
}
