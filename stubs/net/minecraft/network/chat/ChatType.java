// Stand-in for Minecraft's chat type.
package net.minecraft.network.chat;

public final class ChatType {
    public record Bound(Component name) {}
}
