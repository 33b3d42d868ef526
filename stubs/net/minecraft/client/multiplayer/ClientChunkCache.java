// Stand-in for Minecraft's client chunk cache.
package net.minecraft.client.multiplayer;

import net.minecraft.core.*;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.chunk.status.*;

public record ClientChunkCache(ClientLevel level) {
    /**
     * The status and load arguments are ignored.
     */
    public LevelChunk getChunk(int x, int z, ChunkStatus s, boolean load) {
        return level.isLoaded(new BlockPos(x * 16 + 8, 0, z * 16 + 8)) ? new LevelChunk(level.tiles, x, z) : null;
    }
}
