// Stand-in for Minecraft's chunk.
package net.minecraft.world.level.chunk;

import java.util.Map;
import java.util.stream.Collectors;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class LevelChunk {
    private final Map<BlockPos, BlockEntity> all;
    private final int cx, cz;

    public LevelChunk(Map<BlockPos, BlockEntity> all, int cx, int cz) {
        this.all = all;
        this.cx = cx;
        this.cz = cz;
    }

    public Map<BlockPos, BlockEntity> getBlockEntities() {
        return all.entrySet().stream().filter(e -> e.getKey().getX() >> 4 == cx && e.getKey().getZ() >> 4 == cz)
            .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }
}
