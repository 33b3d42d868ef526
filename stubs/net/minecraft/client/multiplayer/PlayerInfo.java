// Stand-in for Minecraft's tab-list entry.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.*;

public record PlayerInfo(GameProfile getProfile) {}
