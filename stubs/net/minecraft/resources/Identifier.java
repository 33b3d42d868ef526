// Stand-in for Minecraft's namespaced id.
package net.minecraft.resources;

public record Identifier(String getNamespace, String getPath) {
    public static Identifier fromNamespaceAndPath(String n, String p) { return new Identifier(n, p); }

    /**
     * Accepts any characters; the real one throws.
     */
    public static Identifier parse(String id) {
        int c = id.indexOf(':');
        return c < 0 ? new Identifier("minecraft", id) : new Identifier(id.substring(0, c), id.substring(c + 1));
    }

    public String toString() { return getNamespace + ":" + getPath; }
}
