// Stand-in for Minecraft's client level.
package net.minecraft.client.multiplayer;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public class ClientLevel extends Level {
    static final BlockState AIR = Blocks.AIR.defaultBlockState(), GROUND = Blocks.GRASS_BLOCK.defaultBlockState();
    final Map<BlockPos, BlockState> blocks = new HashMap<>();
    final Map<BlockPos, BlockEntity> tiles = new HashMap<>();
    final List<Entity> entities = new ArrayList<>();
    int sleepTicks;

    public ResourceKey<Level> dimension() { return new ResourceKey<>(Identifier.parse("overworld")); }
    public BlockEntity getBlockEntity(BlockPos p) { return tiles.get(p); }
    public boolean isLoaded(BlockPos p) { return Math.abs(p.getX()) <= 64 && Math.abs(p.getZ()) <= 64; }
    public boolean isOutsideBuildHeight(BlockPos p) { return p.getY() < -64 || p.getY() >= 320; }
    public ClientChunkCache getChunkSource() { return new ClientChunkCache(this); }
    public Iterable<Entity> entitiesForRendering() { return List.copyOf(entities); }
    public void addEntity(Entity e) { entities.add(e); }
    /**
     * Unset cells read grass at y ≤ 0 within 64 of the origin, else air; the real level holds
     * server-sent chunks.
     */
    public BlockState getBlockState(BlockPos p) { return blocks.getOrDefault(p, p.getY() <= 0 && isLoaded(p) ? GROUND : AIR); }

    public void setBlockAndUpdate(BlockPos p, BlockState s) {
        p = p.immutable();
        blocks.put(p, s);
        var e = s.getBlock().newBlockEntity(this, p);
        if (e == null) tiles.remove(p);
        else tiles.putIfAbsent(p, e);
    }

    public boolean destroyBlock(BlockPos p, boolean drop) {
        var i = Item.byPath(getBlockState(p).getBlock().id.getPath());
        setBlockAndUpdate(p, AIR);
        if (drop && i != null) entities.add(new ItemEntity(this, p.getX() + 0.5, p.getY(), p.getZ() + 0.5, new ItemStack(i, 1)));
        return true;
    }

    public Entity getEntity(int id) { return entities.stream().filter(e -> e.getId() == id).findFirst().orElse(null); }
    public List<Player> players() { return entities.stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList(); }

    /**
     * Also wakes all players once all have slept 100 ticks, which the real client level leaves to
     * the server.
     */
    public void tick() {
        for (var e : List.copyOf(entities)) if (!e.isRemoved()) e.tick();
        entities.removeIf(Entity::isRemoved);
        var ps = players();
        if (!ps.stream().allMatch(Player::isSleeping)) sleepTicks = 0;
        else if (++sleepTicks >= 100) ps.forEach(Player::stopSleeping);
    }
}
