// Stand-in for Minecraft's chest menu.
package net.minecraft.world.inventory;

import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;

public class ChestMenu extends AbstractContainerMenu {
    public ChestMenu(int id, Inventory inv, Container c) {
        super(id);
        addSlots(c);
        addInventory(inv);
    }
}
