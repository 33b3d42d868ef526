// Stand-in for FML's config kinds.
package net.neoforged.fml.config;

public final class ModConfig {
    public enum Type { CLIENT, COMMON, SERVER }
}
