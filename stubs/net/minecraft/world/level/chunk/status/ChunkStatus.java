// Stand-in for Minecraft's chunk status.
package net.minecraft.world.level.chunk.status;

/**
 * Only two of Minecraft's many statuses are present.
 */
public enum ChunkStatus { EMPTY, FULL }
