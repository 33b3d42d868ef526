// Stand-in for Minecraft's screen (the real game is not served here.
package net.minecraft.client.gui.screens;

public abstract class Screen {}
