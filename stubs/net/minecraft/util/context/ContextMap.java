// Stand-in for Minecraft's context map.
package net.minecraft.util.context;

public final class ContextMap {}
