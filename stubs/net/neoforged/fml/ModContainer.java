// Stand-in for FML's mod container.
package net.neoforged.fml;

import net.neoforged.fml.config.*;
import net.neoforged.fml.loading.*;
import net.neoforged.neoforge.common.*;

public class ModContainer {
    final String id;

    public ModContainer(String i) { id = i; }

    public void registerConfig(ModConfig.Type t, ModConfigSpec s) {
        s.load(FMLPaths.CONFIGDIR.get().resolve(id + "-" + t.name().toLowerCase() + ".toml"));
    }

    /**
     * This does nothing, whereas FML keeps the point for later lookup.
     */
    public <T> void registerExtensionPoint(Class<T> c, T p) {}
}
