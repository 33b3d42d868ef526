// Stand-in for Minecraft's crafting table menu.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.*;

public class CraftingMenu extends AbstractCraftingMenu {
    public CraftingMenu(int id, Inventory inv) {
        super(id, 3, 3);
        addInventory(inv);
    }
}
