// Stand-in for Minecraft's text component.
package net.minecraft.network.chat;

public record Component(String getString) {
    public static Component literal(String s) { return new Component(s); }
}
