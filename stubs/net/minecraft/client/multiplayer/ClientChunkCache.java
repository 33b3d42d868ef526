// Stand-in for Minecraft's client chunk cache.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.status.ChunkStatus;

public final class ClientChunkCache {
    private final ClientLevel level;

    ClientChunkCache(ClientLevel level) {
        this.level = level;
    }

    public LevelChunk getChunk(int cx, int cz, ChunkStatus status, boolean load) {
        return level.isLoaded(new BlockPos(cx * 16 + 8, 0, cz * 16 + 8)) ? new LevelChunk(level.blockEntities, cx, cz) : null;
    }
}
