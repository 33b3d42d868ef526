// Stand-in for Minecraft's inventory menu.
package net.minecraft.world.inventory;

import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;

public class InventoryMenu extends AbstractCraftingMenu {
    public InventoryMenu(Inventory inv) {
        super(0, 2, 2);
        addSlots(new SimpleContainer(4));
        addInventory(inv);
    }
}
