// Stand-in for Minecraft's living entity.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private float health = 20;

    public LivingEntity(Level level, String name, double x, double y, double z) {
        super(level, name, x, y, z);
    }

    public float getHealth() { return health; }
    public void setHealth(float h) { health = Math.max(0, Math.min(20, h)); }

    public void hurt(float amount) {
        setHealth(health - amount);
        if (health <= 0 && !(this instanceof net.minecraft.world.entity.player.Player)) discard();
    }
}
