// Stand-in for Minecraft's block list.
package net.minecraft.world.level.block;

public final class Blocks {
    /**
     * Holds only a handful of Minecraft's blocks, each shaped by a single height.
     */
    public static final Block AIR = b("air", 0, 0), GRASS_BLOCK = b("grass_block", 1, 0.6f, "substrate_overworld"),
        OAK_LOG = b("oak_log", 1, 2, "logs"), OAK_PLANKS = b("oak_planks", 1, 2, "planks"),
        OAK_LEAVES = new LeavesBlock("oak_leaves"), OAK_DOOR = new DoorBlock("oak_door"),
        OAK_WALL_SIGN = new WallSignBlock("oak_wall_sign"), RED_BED = new AbstractBedBlock("red_bed"),
        CHEST = new ChestBlock("chest"), CRAFTING_TABLE = b("crafting_table", 1, 2.5f),
        COBBLESTONE = b("cobblestone", 1, 2), MANGROVE_ROOTS = b("mangrove_roots", 1, 0.7f),
        MUDDY_MANGROVE_ROOTS = b("muddy_mangrove_roots", 1, 0.7f), LADDER = b("ladder", 0, 0.4f),
        BOOKSHELF = b("bookshelf", 1, 1.5f), SCAFFOLDING = b("scaffolding", 0, 0), HAY_BLOCK = b("hay_block", 1, 0.5f),
        FIRE = b("fire", 0, 0), SOUL_FIRE = b("soul_fire", 0, 0), CACTUS = b("cactus", 1, 0.4f),
        MAGMA_BLOCK = b("magma_block", 1, 0.5f), CAMPFIRE = b("campfire", 0.4375, 2),
        SOUL_CAMPFIRE = b("soul_campfire", 0.4375, 2), SWEET_BERRY_BUSH = b("sweet_berry_bush", 0, 0),
        WITHER_ROSE = b("wither_rose", 0, 0), POWDER_SNOW = b("powder_snow", 0, 0.25f),
        POINTED_DRIPSTONE = b("pointed_dripstone", 1, 1.5f);

    static Block b(String p, double h, float f, String... t) { return new Block(p, h, f, t); }
}
