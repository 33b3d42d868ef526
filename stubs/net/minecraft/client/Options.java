// Stand-in for Minecraft's options.
package net.minecraft.client;

/**
 * Holds no settings, unlike the real Options.
 */
public class Options {}
