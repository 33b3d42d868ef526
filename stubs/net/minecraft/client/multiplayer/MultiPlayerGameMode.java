// Stand-in for Minecraft's client game mode.
package net.minecraft.client.multiplayer;

import static net.minecraft.world.InteractionResult.*;

import net.minecraft.client.*;
import net.minecraft.client.player.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.tags.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.crafting.display.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.*;

public class MultiPlayerGameMode {
    final Minecraft mc;
    BlockPos breaking;
    float progress;
    int nextMenu = 1;

    public MultiPlayerGameMode(Minecraft m) { mc = m; }
    static boolean inReach(Player p, BlockPos pos) { return p.getEyePosition().distanceTo(Vec3.atCenterOf(pos)) <= 5; }

    /**
     * Changes the local level at once, with no packet to a server, and fails beyond 5 blocks from
     * the eye to the block centre.
     */
    public InteractionResult useItemOn(LocalPlayer p, InteractionHand h, BlockHitResult hit) {
        var pos = hit.getBlockPos();
        var l = mc.level;
        var s = l.getBlockState(pos);
        var b = s.getBlock();
        if (!inReach(p, pos)) return FAIL;
        if (b instanceof DoorBlock) {
            var open = !s.getValue(DoorBlock.OPEN);
            for (var q : new BlockPos[] {pos.offset(0, -1, 0), pos, pos.offset(0, 1, 0)}) {
                var d = l.getBlockState(q);
                if (d.getBlock() == b) l.setBlockAndUpdate(q, d.setValue(DoorBlock.OPEN, open));
            }
        } else if (b instanceof AbstractBedBlock) {
            if (s.getValue(AbstractBedBlock.OCCUPIED) || p.isSleeping()) return FAIL;
            p.startSleeping(pos);
        } else if (b == Blocks.CRAFTING_TABLE) {
            p.containerMenu = new CraftingMenu(nextMenu++, p.getInventory());
        } else if (l.getBlockEntity(pos) instanceof Container c) {
            p.containerMenu = new ChestMenu(nextMenu++, p.getInventory(), c);
        } else {
            return PASS;
        }
        return SUCCESS;
    }

    public InteractionResult useItem(Player p, InteractionHand h) {
        var f = p.getMainHandItem().get(DataComponents.FOOD);
        if (f == null || p.getFoodData().getFoodLevel() >= 20 && !f.canAlwaysEat()) return PASS;
        p.startUsingItem(h);
        return SUCCESS;
    }

    public void attack(Player p, Entity e) {
        if (e instanceof LivingEntity le && p.distanceTo(e) <= 3.5) le.hurt(p.getMainHandItem().is(ItemTags.AXES) ? 7 : 1);
    }

    public boolean continueDestroyBlock(BlockPos pos, Direction face) {
        var s = mc.level.getBlockState(pos);
        if (s.isAir() || !inReach(mc.player, pos)) return false;
        if (!pos.equals(breaking)) progress = 0;
        breaking = pos.immutable();
        // Always divides by 30, unlike the real game, which divides by 100 when the tool cannot
        // harvest the block.
        progress += mc.player.getMainHandItem().getDestroySpeed(s) / (s.getBlock().hardness * 30);
        if (progress >= 1 && mc.level.destroyBlock(pos, true)) breaking = null;
        return true;
    }

    public void handleContainerInput(int id, int s, int b, ContainerInput in, Player p) {
        if (p.containerMenu.containerId == id) p.containerMenu.clicked(s, b, in, p);
    }

    public void handlePlaceRecipe(int id, RecipeDisplayId r, boolean all) {
        if (mc.player.containerMenu instanceof AbstractCraftingMenu m && m.containerId == id)
            m.placeRecipe(ClientRecipeBook.RECIPES.get(r.index()), mc.player.getInventory());
    }
}
