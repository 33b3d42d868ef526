// Stand-in for FML's mod container.
package net.neoforged.fml;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String id;

    public ModContainer(String id) { this.id = id; }

    public void registerConfig(ModConfig.Type t, ModConfigSpec s) {
        s.load(FMLPaths.CONFIGDIR.get().resolve(id + "-" + t.name().toLowerCase() + ".toml"));
    }

    public <T> void registerExtensionPoint(Class<T> c, T p) {}
}
