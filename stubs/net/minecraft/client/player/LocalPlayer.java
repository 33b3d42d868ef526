// Stand-in for Minecraft's local player.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public ClientInput input;
    private final ClientRecipeBook recipeBook = new ClientRecipeBook();

    public LocalPlayer(Level level, GameProfile profile, double x, double y, double z, Options options) {
        super(level, profile, x, y, z);
        input = new KeyboardInput(options);
    }

    public ClientRecipeBook getRecipeBook() { return recipeBook; }

    public void closeContainer() {
        containerMenu.removed(this);
        containerMenu = inventoryMenu;
    }

    @Override
    public void tick() {
        input.tick();
        Input k = input.keyPresses;
        double speed = !k.forward() ? 0 : k.shift() ? 0.065 : k.sprint() && getFoodData().getFoodLevel() > 6 ? 0.28 : 0.216;
        double yaw = Math.toRadians(getYRot());
        dx = -Math.sin(yaw) * speed;
        dz = Math.cos(yaw) * speed;
        jumping = k.jump();
        super.tick();
    }
}
