// Stand-in for NeoForge's config screen factory.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.*;
import net.neoforged.fml.*;

public interface IConfigScreenFactory {
    Screen createScreen(ModContainer c, Screen p);
}
