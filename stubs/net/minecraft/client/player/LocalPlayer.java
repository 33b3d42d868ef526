// Stand-in for Minecraft's local player.
package net.minecraft.client.player;

import com.mojang.authlib.*;
import net.minecraft.client.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;

public class LocalPlayer extends Player {
    public ClientInput input;

    public LocalPlayer(Level l, GameProfile g, double x, double y, double z, Options o) {
        super(l, g, x, y, z);
        input = new KeyboardInput(o);
    }

    public ClientRecipeBook getRecipeBook() { return new ClientRecipeBook(); }

    public void closeContainer() {
        containerMenu.removed(this);
        containerMenu = inventoryMenu;
    }

    public void tick() {
        input.tick();
        var k = input.keyPresses;
        // Fixed speeds replace the real movement physics and attributes.
        double v = !k.forward() ? 0 : k.shift() ? 0.065 : k.sprint() && getFoodData().getFoodLevel() > 6 ? 0.28 : 0.216;
        double a = Math.toRadians(getYRot());
        dx = -Math.sin(a) * v;
        dz = Math.cos(a) * v;
        jumping = k.jump();
        super.tick();
    }
}
