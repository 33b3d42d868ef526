// Stand-in for Minecraft's block tags.
package net.minecraft.tags;

import net.minecraft.world.level.block.*;

public final class BlockTags {
    public static final TagKey<Block> LOGS = t("logs"), LEAVES = t("leaves"),
        SUBSTRATE_OVERWORLD = t("substrate_overworld"), PLANKS = t("planks"), DOORS = t("doors"),
        TRAPDOORS = t("trapdoors"), STAIRS = t("stairs"), SLABS = t("slabs"), FENCES = t("fences"),
        FENCE_GATES = t("fence_gates"), WALLS = t("walls"), BEDS = t("beds"), WOOL = t("wool"),
        WOOL_CARPETS = t("wool_carpets"), ALL_SIGNS = t("all_signs"), BANNERS = t("banners"),
        BUTTONS = t("buttons"), PRESSURE_PLATES = t("pressure_plates"), IMPERMEABLE = t("impermeable"),
        LANTERNS = t("lanterns"), BARS = t("bars"), CANDLES = t("candles"), FLOWER_POTS = t("flower_pots"),
        CONCRETE = t("concrete"), TERRACOTTA = t("terracotta"), STONE_BRICKS = t("stone_bricks"),
        RAILS = t("rails"), BEEHIVES = t("beehives");

    /**
     * Tag keys here carry only a bare name, unlike Minecraft, where a TagKey also holds its
     * registry and a namespaced location.
     */
    static TagKey<Block> t(String n) { return new TagKey<>(n); }
}
