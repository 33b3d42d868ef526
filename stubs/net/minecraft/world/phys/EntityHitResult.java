// Stand-in for Minecraft's entity hit.
package net.minecraft.world.phys;

import net.minecraft.world.entity.*;

public class EntityHitResult extends HitResult {
    final Entity entity;

    /**
     * No hit location is stored, unlike Minecraft.
     */
    public EntityHitResult(Entity e) { entity = e; }
    public Entity getEntity() { return entity; }
    public Type getType() { return Type.ENTITY; }
}
