// Stand-in for NeoForge's config screen.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.*;
import net.neoforged.fml.*;

public class ConfigurationScreen extends Screen {
    /**
     * Both arguments are ignored.
     */
    public ConfigurationScreen(ModContainer c, Screen p) {}
}
