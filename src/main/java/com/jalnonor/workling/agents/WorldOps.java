package com.jalnonor.workling.agents;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.AbstractBedBlock;
import net.minecraft.world.level.block.BarrelBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.WallSignBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignTextSlot;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Shared client-side world/container/tool helpers used by the agent skills.
 * State-independent.
 */
final class WorldOps {
    private WorldOps() {}

    /**
     * Aims at a block and right-clicks its face. Returns true when the interaction result
     * is a success.
     */
    static boolean useBlock(Minecraft mc, LocalPlayer p, BlockPos pos, Direction face) {
        Vec3 c = Vec3.atCenterOf(pos);
        Agent.look(p, c);
        // The hit point is the centre of the clicked face, e.g. face UP at (10, 64, 5) gives
        // (10.5, 65.0, 5.5).
        Vec3 hit = c.add(face.getStepX() * 0.5, face.getStepY() * 0.5, face.getStepZ() * 0.5);
        InteractionResult r = mc.gameMode.useItemOn(p, InteractionHand.MAIN_HAND,
                new BlockHitResult(hit, face, pos, false));
        // The hand swings only on a successful use.
        if (r instanceof InteractionResult.Success) {
            p.swing(InteractionHand.MAIN_HAND, p.getMainHandItem().getInteractAnimation(), false);
        }
        return r instanceof InteractionResult.Success;
    }

    /** A face of {@code pos} pointing at the player's eyes. */
    static Direction faceTowards(LocalPlayer p, BlockPos pos) {
        Vec3 d = p.getEyePosition().subtract(Vec3.atCenterOf(pos));
        // The face returned is the direction closest to the vector from the block's centre to the
        // eyes.
        return Direction.getApproximateNearest(d.x, d.y, d.z);
    }

    static boolean isClosedWoodenDoor(BlockState s) {
        return s.getBlock() instanceof DoorBlock
                && DoorBlock.isWoodenDoor(s)
                && !s.getValue(DoorBlock.OPEN);
    }

    /** Whether the block at {@code pos} is an unoccupied bed that is not destroyed on use. */
    static boolean isFreeBed(ClientLevel level, BlockPos pos) {
        BlockState s = level.getBlockState(pos);
        // Beds whose rule destroys them on use never count as free.
        return s.getBlock() instanceof AbstractBedBlock bed
                && !s.getValue(AbstractBedBlock.OCCUPIED)
                && !bed.getBedRule(level, pos).destroyOnUse();
    }

    static BlockPos nearestFreeBed(ClientLevel level, BlockPos c, int r) {
        BlockPos best = null;
        double bestD = Double.MAX_VALUE;
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        for (int x = c.getX() - r; x <= c.getX() + r; x++) {
            for (int z = c.getZ() - r; z <= c.getZ() + r; z++) {
                // Height is always searched 6 blocks above and below the centre, whatever r is.
                for (int y = c.getY() - 6; y <= c.getY() + 6; y++) {
                    m.set(x, y, z);
                    if (!level.isLoaded(m) || !(level.getBlockState(m).getBlock() instanceof AbstractBedBlock)) {
                        continue;
                    }
                    double d = m.distSqr(c);
                    // Strict < keeps the first bed found among equal distances, in x, then z, then
                    // y order.
                    if (d < bestD && isFreeBed(level, m)) {
                        bestD = d;
                        // m is reused for every position, so the winner is copied.
                        best = m.immutable();
                    }
                }
            }
        }
        return best;
    }

    static List<BlockPos> agentChests(ClientLevel level, BlockPos c, int r, String name) {
        String needle = name.toLowerCase(Locale.ROOT);
        List<BlockPos> out = new ArrayList<>();
        // Shifting by 4 turns block coordinates into chunk coordinates and floors negatives, e.g.
        // -1 >> 4 = -1 and 31 >> 4 = 1.
        for (int cx = (c.getX() - r) >> 4; cx <= (c.getX() + r) >> 4; cx++) {
            for (int cz = (c.getZ() - r) >> 4; cz <= (c.getZ() + r) >> 4; cz++) {
                // With false, no chunk is loaded here; chunks that are not fully loaded come back
                // null and are skipped.
                LevelChunk ch = level.getChunkSource().getChunk(cx, cz, ChunkStatus.FULL, false);
                if (ch == null) {
                    continue;
                }
                for (BlockEntity be : ch.getBlockEntities().values()) {
                    if (!(be instanceof SignBlockEntity sign)
                            || !(be.getBlockState().getBlock() instanceof WallSignBlock)) {
                        continue;
                    }
                    BlockPos sp = be.getBlockPos();
                    // The chunk loops cover whole chunks, so each sign is checked against the cube
                    // of radius r around c, height included.
                    if (Math.abs(sp.getX() - c.getX()) > r
                            || Math.abs(sp.getZ() - c.getZ()) > r
                            || Math.abs(sp.getY() - c.getY()) > r) {
                        continue;
                    }
                    // A wall sign faces away from the block it hangs on, so the chest is one step
                    // against its facing.
                    BlockPos chest = sp.relative(be.getBlockState()
                            .getValue(WallSignBlock.FACING).getOpposite());
                    // A chest with several signs is listed once; the duplicate check runs before
                    // the text is read.
                    if (!isContainer(level, chest) || out.contains(chest)) {
                        continue;
                    }
                    // This is a substring match, so a sign reading "bobby" also matches "bob".
                    if (signText(sign).contains(needle)) {
                        out.add(chest);
                    }
                }
            }
        }
        out.sort((a, b) -> Double.compare(a.distSqr(c), b.distSqr(c)));
        return out;
    }

    /** The sign's visible lines, lowercased, for substring matching against agent names. */
    private static String signText(SignBlockEntity sign) {
        StringBuilder sb = new StringBuilder();
        for (SignTextSlot slot : SignTextSlot.values()) {
            // Both sides of the sign are read. A space follows each line so words on adjacent
            // lines stay apart.
            for (Component line : sign.getText(slot).getMessages(false)) {
                sb.append(line.getString()).append(' ');
            }
        }
        return sb.toString().toLowerCase(Locale.ROOT);
    }

    // ── inventory ──
    static String itemId(ItemStack s) {
        String id = BuiltInRegistries.ITEM.getKey(s.getItem()).toString();
        // 10 is the length of "minecraft:", e.g. "minecraft:oak_log" gives "oak_log". Ids in other
        // namespaces keep their prefix.
        return id.startsWith("minecraft:") ? id.substring(10) : id;
    }

    static Predicate<ItemStack> matcher(String item) {
        String want = item.toLowerCase(Locale.ROOT).strip();
        if (want.startsWith("minecraft:")) {
            want = want.substring(10); // ids are compared without the minecraft: namespace
        }
        // "all" matches every non-empty stack.
        if (want.equals("all")) {
            return s -> !s.isEmpty();
        }
        String w = want;
        // Empty stacks never match, whatever is asked for.
        return s -> !s.isEmpty() && itemId(s).equals(w);
    }

    /**
     * Selects a hotbar slot holding a matching item, swapping one in from the main inventory
     * (into the first empty hotbar slot, else the last) if needed. Returns the slot, or -1.
     */
    static int selectItem(Minecraft mc, LocalPlayer p, Predicate<ItemStack> m) {
        Inventory inv = p.getInventory();
        // The held item is tried first, so an existing match causes no slot change.
        if (m.test(inv.getSelectedItem())) {
            return inv.getSelectedSlot();
        }
        for (int i = 0; i < 9; i++) {
            if (m.test(inv.getItem(i))) {
                inv.setSelectedSlot(i);
                return i;
            }
        }
        if (p.containerMenu != p.inventoryMenu) {
            return -1; // inside a container — hotbar swaps are unavailable
        }
        for (int i = 9; i < 36; i++) {
            if (!m.test(inv.getItem(i))) {
                continue;
            }
            // With no empty hotbar slot the swap uses slot 8, so whatever it held moves to
            // inventory slot i.
            int h = 8;
            for (int j = 0; j < 9; j++) {
                if (inv.getItem(j).isEmpty()) {
                    h = j;
                    break;
                }
            }
            // SWAP with button h exchanges menu slot i with hotbar slot h. In the player's
            // inventory menu, indices 9–35 are the same main inventory slots.
            mc.gameMode.handleContainerInput(p.inventoryMenu.containerId, i, h,
                    ContainerInput.SWAP, p);
            inv.setSelectedSlot(h);
            return h;
        }
        return -1;
    }

    /** Does the inventory hold any item matching the predicate? */
    static boolean has(LocalPlayer p, Predicate<ItemStack> m) {
        Inventory inv = p.getInventory();
        for (int i = 0; i < 36; i++) {
            if (m.test(inv.getItem(i))) {
                return true;
            }
        }
        return false;
    }

    /** Active slots of the first non-player container in the menu. */
    static List<Slot> containerSlots(AbstractContainerMenu menu) {
        Container cont = null;
        List<Slot> out = new ArrayList<>();
        for (Slot slot : menu.slots) {
            // Player inventory slots and inactive slots are skipped. The first remaining slot
            // fixes which container is collected, and slots of any other container are ignored.
            if (slot.container instanceof Inventory || !slot.isActive()) {
                continue;
            }
            if (cont == null) {
                cont = slot.container;
            }
            if (slot.container == cont) {
                out.add(slot);
            }
        }
        return out;
    }

    private static boolean playerSlot(Slot slot, boolean skipHotbar) {
        // Container slots 0–35 are the hotbar and main inventory, so armor and offhand are never
        // included. With skipHotbar, 0–8 are left out too.
        return slot.container instanceof Inventory
                && slot.getContainerSlot() < 36
                && (!skipHotbar || slot.getContainerSlot() >= 9);
    }

    /** Per-item counts of the container side of an open menu, sorted by item id. */
    static Map<String, Integer> contents(AbstractContainerMenu menu) {
        Map<String, Integer> out = new TreeMap<>();
        for (Slot slot : containerSlots(menu)) {
            if (!slot.getItem().isEmpty()) {
                // Counts of one item across several slots are summed, and the TreeMap keeps ids in
                // order.
                out.merge(itemId(slot.getItem()), slot.getItem().getCount(), Integer::sum);
            }
        }
        return out;
    }

    /** Counts the items matching the predicate on one side of an open menu (the container or
     *  the player's inventory). */
    static int countSide(AbstractContainerMenu menu, boolean playerSide,
                                 Predicate<ItemStack> m, boolean skipHotbar) {
        int n = 0;
        // On the player side every menu slot is scanned and filtered by playerSlot. On the
        // container side, containerSlots has already filtered.
        for (Slot slot : playerSide ? menu.slots : containerSlots(menu)) {
            if (playerSide && !playerSlot(slot, skipHotbar)) {
                continue;
            }
            if (m.test(slot.getItem())) {
                n += slot.getItem().getCount();
            }
        }
        return n;
    }

    /** Moves up to n matching items between an open container menu and the player side,
     * slot by slot. Returns items moved. */
    static int transfer(Minecraft mc, LocalPlayer p, AbstractContainerMenu menu,
                                boolean toContainer, Predicate<ItemStack> m, int n,
                                boolean skipHotbar) {
        int moved = 0;
        List<Slot> sources = new ArrayList<>();
        if (toContainer) {
            for (Slot slot : menu.slots) {
                if (playerSlot(slot, skipHotbar)) {
                    sources.add(slot);
                }
            }
        } else {
            // Container slots the player may not take from are never used as sources.
            for (Slot slot : containerSlots(menu)) {
                if (slot.mayPickup(p)) {
                    sources.add(slot);
                }
            }
        }
        for (Slot slot : sources) {
            if (moved >= n) {
                break;
            }
            ItemStack s = slot.getItem();
            if (!m.test(s)) {
                continue;
            }
            int count = s.getCount();
            int want = n - moved;
            // A whole stack that fits the remaining quota is shift-clicked. The amount moved is
            // read back from what remains in the slot.
            if (count <= want) {
                mc.gameMode.handleContainerInput(menu.containerId, slot.index, 0,
                        ContainerInput.QUICK_MOVE, p);
                ItemStack after = slot.getItem();
                int left = after.isEmpty() ? 0 : after.getCount();
                // e.g. a stack of 32 with 12 left after the quick move counts as 20 moved.
                moved += count - left;
                if (left > 0) {
                    break; // the far side is full
                }
            } else {
                // a partial move: pick the stack up, drop the wanted items into the
                // destination one at a time, then put the rest back into the source slot
                Slot dst = destination(menu, !toContainer, s);
                if (dst == null) {
                    break; // no destination slot
                }
                ItemStack d = dst.getItem();
                // On an empty destination, room is capped by both the item's own stack size and
                // the slot's limit for it. On a non-empty one, room is what the existing stack can
                // still hold, e.g. 64 - 40 = 24.
                int room = d.isEmpty()
                        ? Math.min(s.getMaxStackSize(), dst.getMaxStackSize(s))
                        : d.getMaxStackSize() - d.getCount();
                // When the destination has less room than wanted, only k items move. The rest
                // stays in the source slot and the loop goes on to the next source.
                int k = Math.min(want, room);
                mc.gameMode.handleContainerInput(menu.containerId, slot.index, 0,
                        ContainerInput.PICKUP, p); // pick up the whole stack
                // PICKUP with button 1 drops a single item from the carried stack, so k clicks
                // place exactly k items. This relies on the click before it having put the whole
                // source stack on the cursor.
                for (int i = 0; i < k; i++) {
                    mc.gameMode.handleContainerInput(menu.containerId, dst.index, 1,
                            ContainerInput.PICKUP, p); // one item into the destination
                }
                // Clicking the source slot again returns the leftover, so the cursor is empty
                // before the next source is handled.
                mc.gameMode.handleContainerInput(menu.containerId, slot.index, 0,
                        ContainerInput.PICKUP, p); // the remainder back to its slot
                moved += k;
            }
        }
        return moved;
    }

    /** The first slot of one side of an open menu that can take this stack: a non-empty matching
     * stack with room, else the first empty slot. */
    private static Slot destination(AbstractContainerMenu menu, boolean playerSide,
                                    ItemStack like) {
        Slot empty = null;
        for (Slot slot : playerSide ? menu.slots : containerSlots(menu)) {
            // On the player side the hotbar is always a possible destination, whatever skipHotbar
            // was for the sources.
            if (playerSide && !playerSlot(slot, false)) {
                continue;
            }
            if (!slot.mayPlace(like)) {
                continue;
            }
            ItemStack d = slot.getItem();
            if (d.isEmpty()) {
                if (empty == null) {
                    empty = slot;
                }
            } else if (ItemStack.isSameItemSameComponents(d, like)
                    && d.getCount() < d.getMaxStackSize()) {
                return slot;
            }
        }
        return empty;
    }

    static boolean isContainer(ClientLevel level, BlockPos pos) {
        BlockState s = level.getBlockState(pos);
        if (s.getBlock() instanceof ChestBlock || s.getBlock() instanceof BarrelBlock
                || golemKind(s) != null) {
            return true;
        }
        // otherwise, any block whose block entity is a chest block entity
        return level.getBlockEntity(pos) instanceof ChestBlockEntity;
    }

    /** Prefix of a golem chest block id, e.g. workling:lime_golem_chest → "lime"; null otherwise. */
    static String golemKind(BlockState s) {
        Identifier key = BuiltInRegistries.BLOCK.getKey(s.getBlock());
        String path = key.getPath();
        // Only blocks in the workling namespace whose path ends in "_golem_chest" count.
        if (key.getNamespace().equals("workling") && path.endsWith("_golem_chest")) {
            return path.substring(0, path.length() - "_golem_chest".length());
        }
        return null;
    }

    /** A golem chest's "active" property, read by name; true when the block has none. */
    static boolean golemActive(BlockState s) {
        for (Property<?> prop : s.getProperties()) {
            // The property must be named "active" and hold a Boolean; otherwise the block counts
            // as active.
            if (prop.getName().equals("active") && s.getValue(prop) instanceof Boolean b) {
                return b;
            }
        }
        return true;
    }

    /** Golem chests within {@code r} blocks of a point, found by block entity, nearest first. */
    static List<BlockPos> golemChests(ClientLevel level, BlockPos c, int r) {
        List<BlockPos> out = new ArrayList<>();
        for (int cx = (c.getX() - r) >> 4; cx <= (c.getX() + r) >> 4; cx++) {
            for (int cz = (c.getZ() - r) >> 4; cz <= (c.getZ() + r) >> 4; cz++) {
                LevelChunk ch = level.getChunkSource().getChunk(cx, cz, ChunkStatus.FULL, false);
                if (ch == null) {
                    continue;
                }
                for (BlockEntity be : ch.getBlockEntities().values()) {
                    BlockPos q = be.getBlockPos();
                    if (Math.abs(q.getX() - c.getX()) <= r
                            && Math.abs(q.getZ() - c.getZ()) <= r
                            && Math.abs(q.getY() - c.getY()) <= r
                            && golemKind(be.getBlockState()) != null) {
                        // Positions are copied so the list holds fixed values.
                        out.add(q.immutable());
                    }
                }
            }
        }
        out.sort((a, b) -> Double.compare(a.distSqr(c), b.distSqr(c)));
        return out;
    }

    /** The block the camera ray points at when it is a container, else the nearest
     * container within the scan radius. */
    static BlockPos aimedOrNearContainer(Minecraft mc, int r) {
        // The aimed block is used only when the camera ray hit a block and that block is a
        // container.
        if (mc.hitResult instanceof BlockHitResult bh
                && mc.hitResult.getType() == HitResult.Type.BLOCK
                && isContainer(mc.level, bh.getBlockPos())) {
            return bh.getBlockPos().immutable();
        }
        BlockPos c = mc.player.blockPosition();
        BlockPos best = null;
        // The fallback scan reaches r blocks sideways but only 2 up and down. betweenClosed reuses
        // one mutable position, hence the copy.
        for (BlockPos q : BlockPos.betweenClosed(c.offset(-r, -2, -r), c.offset(r, 2, r))) {
            if (isContainer(mc.level, q)
                    && (best == null || q.distSqr(c) < best.distSqr(c))) {
                best = q.immutable();
            }
        }
        return best;
    }

    // ── tree felling ──
    /** What a lumberjack knows about a block of a tree: 0 other, 1 natural log, 2 leaves,
     * 3 persistent leaves, 4 ground or mangrove roots, 5 unknown or not to be felled. */
    static byte treeKind(ClientLevel level, BlockPos pos) {
        // Unloaded positions are 5, so they are treated neither as air nor as lumber.
        if (!level.isLoaded(pos)) {
            return 5; // unknown
        }
        BlockState s = level.getBlockState(pos);
        if (s.isAir()) {
            return 0;
        }
        String path = BuiltInRegistries.BLOCK.getKey(s.getBlock()).getPath();
        // Log and leaf tags are tested before the building-block list, so they decide first.
        if (s.is(BlockTags.LOGS)) {
            // stripped logs and wood/hyphae blocks are not natural logs
            return (path.contains("stripped")
                    || path.endsWith("_wood") || path.endsWith("_hyphae")) ? (byte) 5 : 1;
        }
        if (s.is(BlockTags.LEAVES)) {
            return s.hasProperty(LeavesBlock.PERSISTENT) && s.getValue(LeavesBlock.PERSISTENT)
                    ? (byte) 3 : 2;
        }
        if (s.is(BlockTags.SUBSTRATE_OVERWORLD) || s.is(Blocks.MANGROVE_ROOTS)
                || s.is(Blocks.MUDDY_MANGROVE_ROOTS)) {
            return 4; // ground / mangrove roots
        }
        if (s.is(BlockTags.PLANKS) || s.is(BlockTags.DOORS) || s.is(BlockTags.TRAPDOORS)
                || s.is(BlockTags.STAIRS) || s.is(BlockTags.SLABS) || s.is(BlockTags.FENCES)
                || s.is(BlockTags.FENCE_GATES) || s.is(BlockTags.WALLS) || s.is(BlockTags.BEDS)
                || s.is(BlockTags.WOOL) || s.is(BlockTags.WOOL_CARPETS) || s.is(BlockTags.ALL_SIGNS)
                || s.is(BlockTags.BANNERS) || s.is(BlockTags.BUTTONS) || s.is(BlockTags.PRESSURE_PLATES)
                || s.is(BlockTags.IMPERMEABLE) || s.is(BlockTags.LANTERNS) || s.is(BlockTags.BARS)
                || s.is(BlockTags.CANDLES) || s.is(BlockTags.FLOWER_POTS) || s.is(BlockTags.CONCRETE)
                || s.is(BlockTags.TERRACOTTA) || s.is(BlockTags.STONE_BRICKS)
                || s.is(BlockTags.RAILS) || path.contains("glass") || path.contains("torch")
                || path.contains("brick") || s.is(Blocks.CRAFTING_TABLE) || s.is(Blocks.LADDER)
                || s.is(Blocks.BOOKSHELF) || s.is(Blocks.SCAFFOLDING) || s.is(Blocks.COBBLESTONE)
                || s.is(Blocks.HAY_BLOCK)) {
            return 5; // building blocks — never treated as lumber
        }
        // Any other block with a block entity is 5, except beehives, which count as 0.
        return (s.hasBlockEntity() && !s.is(BlockTags.BEEHIVES)) ? (byte) 5 : 0;
    }

    static boolean isNaturalLog(ClientLevel level, BlockPos pos) {
        // Only kind 1 counts; unloaded positions give false.
        return level.isLoaded(pos) && treeKind(level, pos) == 1;
    }

    static ItemStack bestAxe(LocalPlayer p, BlockState log) {
        Inventory inv = p.getInventory();
        ItemStack best = null;
        // Only slots 0–35 are searched. Among equal destroy speeds the first axe wins, and null
        // means no axe.
        for (int i = 0; i < 36; i++) {
            ItemStack s = inv.getItem(i);
            if (!s.isEmpty() && s.is(ItemTags.AXES)
                    && (best == null || s.getDestroySpeed(log) > best.getDestroySpeed(log))) {
                best = s;
            }
        }
        return best;
    }

}
