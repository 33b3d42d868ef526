// Stand-in for Minecraft's client level.
package net.minecraft.client.multiplayer;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    private static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(Identifier.parse("overworld"));
    private static final BlockState AIR = Blocks.AIR.defaultBlockState(), GROUND = Blocks.GRASS_BLOCK.defaultBlockState();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final ClientChunkCache chunks = new ClientChunkCache(this);
    private int sleepTicks;

    public ResourceKey<Level> dimension() { return OVERWORLD; }

    public BlockState getBlockState(BlockPos p) {
        BlockState s = blocks.get(p);
        return s != null ? s : p.getY() <= 0 && isLoaded(p) ? GROUND : AIR;
    }

    public void setBlockAndUpdate(BlockPos p, BlockState s) {
        p = p.immutable();
        blocks.put(p, s);
        BlockEntity be = s.getBlock().newBlockEntity(this, p);
        if (be == null) blockEntities.remove(p);
        else blockEntities.putIfAbsent(p, be);
    }

    public boolean destroyBlock(BlockPos p, boolean drop) {
        Item item = Item.byPath(getBlockState(p).getBlock().id.getPath());
        setBlockAndUpdate(p, AIR);
        if (drop && item != null) entities.add(new ItemEntity(this, p.getX() + 0.5, p.getY(), p.getZ() + 0.5, new ItemStack(item, 1)));
        return true;
    }

    public BlockEntity getBlockEntity(BlockPos p) { return blockEntities.get(p); }
    public boolean isLoaded(BlockPos p) { return Math.abs(p.getX()) <= 64 && Math.abs(p.getZ()) <= 64; }
    public boolean isOutsideBuildHeight(BlockPos p) { return p.getY() < -64 || p.getY() >= 320; }
    public ClientChunkCache getChunkSource() { return chunks; }

    public Entity getEntity(int id) {
        return entities.stream().filter(e -> e.getId() == id).findFirst().orElse(null);
    }

    public Iterable<Entity> entitiesForRendering() { return List.copyOf(entities); }

    public List<Player> players() {
        return entities.stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList();
    }

    public void addEntity(Entity e) { entities.add(e); }

    public void tick() {
        for (Entity e : List.copyOf(entities)) if (!e.isRemoved()) e.tick();
        entities.removeIf(Entity::isRemoved);
        List<Player> ps = players();
        if (ps.stream().allMatch(Player::isSleeping)) {
            if (++sleepTicks >= 100) ps.forEach(Player::stopSleeping);
        } else {
            sleepTicks = 0;
        }
    }
}
