// Stand-in for Minecraft's chunk.
package net.minecraft.world.level.chunk;

import java.util.*;
import java.util.stream.*;
import net.minecraft.core.*;
import net.minecraft.world.level.block.entity.*;

public record LevelChunk(Map<BlockPos, BlockEntity> all, int x, int z) {
    /**
     * This builds a filtered copy on each call, unlike Minecraft, which returns the chunk's live
     * map.
     */
    public Map<BlockPos, BlockEntity> getBlockEntities() {
        return all.entrySet().stream().filter(e -> e.getKey().getX() >> 4 == x && e.getKey().getZ() >> 4 == z)
            .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }
}
