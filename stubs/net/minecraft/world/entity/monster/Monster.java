// Stand-in for Minecraft's hostile mob.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public class Monster extends LivingEntity implements Enemy {
    public Monster(Level l, String n, double x, double y, double z) { super(l, n, x, y, z); }
}
