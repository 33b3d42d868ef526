// Stand-in for Minecraft's client game mode.
package net.minecraft.client.multiplayer;

import net.minecraft.client.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.crafting.display.RecipeDisplayId;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;

public class MultiPlayerGameMode {
    private final Minecraft mc;
    private BlockPos breaking;
    private float progress;
    private int nextMenu = 1;

    public MultiPlayerGameMode(Minecraft mc) {
        this.mc = mc;
    }

    private static boolean inReach(Player p, BlockPos pos) {
        return p.getEyePosition().distanceTo(Vec3.atCenterOf(pos)) <= 5;
    }

    public InteractionResult useItemOn(LocalPlayer p, InteractionHand hand, BlockHitResult hit) {
        BlockPos pos = hit.getBlockPos();
        BlockState s = mc.level.getBlockState(pos);
        if (!inReach(p, pos)) return InteractionResult.FAIL;
        if (s.getBlock() instanceof DoorBlock) {
            boolean open = !s.getValue(DoorBlock.OPEN);
            for (BlockPos q : new BlockPos[] {pos.below(), pos, pos.above()}) {
                BlockState d = mc.level.getBlockState(q);
                if (d.getBlock() == s.getBlock()) mc.level.setBlockAndUpdate(q, d.setValue(DoorBlock.OPEN, open));
            }
            return InteractionResult.SUCCESS;
        }
        if (s.getBlock() instanceof AbstractBedBlock) {
            if (s.getValue(AbstractBedBlock.OCCUPIED) || p.isSleeping()) return InteractionResult.FAIL;
            p.startSleeping(pos);
            return InteractionResult.SUCCESS;
        }
        if (s.is(Blocks.CRAFTING_TABLE)) {
            p.containerMenu = new CraftingMenu(nextMenu++, p.getInventory());
            return InteractionResult.SUCCESS;
        }
        if (mc.level.getBlockEntity(pos) instanceof Container c) {
            p.containerMenu = new ChestMenu(nextMenu++, p.getInventory(), c);
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    public InteractionResult useItem(Player p, InteractionHand hand) {
        FoodProperties f = p.getMainHandItem().get(DataComponents.FOOD);
        if (f == null || p.getFoodData().getFoodLevel() >= 20 && !f.canAlwaysEat()) return InteractionResult.PASS;
        p.startUsingItem(hand);
        return InteractionResult.SUCCESS;
    }

    public void attack(Player p, Entity e) {
        if (e instanceof LivingEntity le && p.distanceTo(e) <= 3.5) le.hurt(p.getMainHandItem().is(ItemTags.AXES) ? 7 : 1);
    }

    public boolean startDestroyBlock(BlockPos pos, Direction face) {
        breaking = null;
        return continueDestroyBlock(pos, face);
    }

    public boolean continueDestroyBlock(BlockPos pos, Direction face) {
        BlockState s = mc.level.getBlockState(pos);
        if (s.isAir() || !inReach(mc.player, pos)) return false;
        if (!pos.equals(breaking)) {
            breaking = pos.immutable();
            progress = 0;
        }
        progress += mc.player.getMainHandItem().getDestroySpeed(s) / (s.getBlock().hardness * 30);
        if (progress >= 1) {
            mc.level.destroyBlock(pos, true);
            breaking = null;
        }
        return true;
    }

    public void handleContainerInput(int containerId, int slot, int button, ContainerInput input, Player p) {
        if (p.containerMenu.containerId == containerId) p.containerMenu.clicked(slot, button, input, p);
    }

    public void handlePlaceRecipe(int containerId, RecipeDisplayId id, boolean useMaxItems) {
        if (mc.player.containerMenu instanceof AbstractCraftingMenu m && m.containerId == containerId) {
            m.placeRecipe(ClientRecipeBook.RECIPES.get(id.index()), mc.player.getInventory());
        }
    }
}
