// Stand-in for Minecraft's screen.
package net.minecraft.client.gui.screens;

/**
 * Has no members, unlike the real Screen.
 */
public abstract class Screen {}
