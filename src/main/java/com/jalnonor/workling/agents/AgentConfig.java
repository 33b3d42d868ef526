/*
 * Declares the agent's settings as one NeoForge config spec, built once in a static initializer.
 * Each public field is the handle for one entry, and other code reads the current value through
 * it. Each entry gets a comment, a translation key, a default and either a range or a validator.
 * SPEC is assigned last because the builder only includes entries defined before build(). The
 * private constructor means the class is used only through its static fields.
 */
package com.jalnonor.workling.agents;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Defaults and limits of the agent. ENABLED and PORT need a restart. */
public final class AgentConfig {

    /**
     * Prefix for every entry's translation key; for example, "port" becomes the prefix followed by
     * "port".
     */
    private static final String P = "workling_agents.configuration.";

    /**
     * Assigned only after every entry below has been defined on the builder.
     */
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.BooleanValue ENABLED;
    public static final ModConfigSpec.IntValue PORT;
    public static final ModConfigSpec.IntValue MOB_RADIUS;
    public static final ModConfigSpec.IntValue TERRAIN_RADIUS;
    public static final ModConfigSpec.IntValue DANGER_RADIUS;
    public static final ModConfigSpec.IntValue LOW_HEALTH;
    public static final ModConfigSpec.IntValue MAX_DROP;
    public static final ModConfigSpec.IntValue PATH_NODES;
    public static final ModConfigSpec.IntValue FOLLOW_DISTANCE;
    public static final ModConfigSpec.IntValue CHAT_HISTORY;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> MENTION_NAMES;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> PRIORITY_PLAYERS;
    public static final ModConfigSpec.ConfigValue<String> CHAT_LANG;
    public static final ModConfigSpec.IntValue EAT_BELOW;
    public static final ModConfigSpec.IntValue SPRINT_PATH;
    public static final ModConfigSpec.IntValue BED_RADIUS;
    public static final ModConfigSpec.IntValue CHEST_RADIUS;
    public static final ModConfigSpec.IntValue IDLE_SECONDS;
    public static final ModConfigSpec.IntValue IDLE_ASK_MINUTES;
    public static final ModConfigSpec.IntValue TABLE_RADIUS;
    public static final ModConfigSpec.ConfigValue<String> FOOD_RECIPE_INPUT;
    public static final ModConfigSpec.IntValue FOOD_BATCH;
    public static final ModConfigSpec.IntValue FOOD_KEEP;
    public static final ModConfigSpec.IntValue TREE_RADIUS;
    public static final ModConfigSpec.IntValue TREE_MAX_LOGS;

    static {
        // Each define call registers one entry on this builder and returns the handle that is
        // stored in the matching field.
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        ENABLED = b.comment("Start the local HTTP bridge with the game. false = the mod stays idle. Needs a restart.")
            .translation(P + "enabled")
            .define("enabled", true);

        // The lower bound of 1024 keeps the bridge off the privileged ports below it; the default
        // 25590 sits inside the range.
        PORT = b.comment("TCP port of the bridge. It only listens on 127.0.0.1 (this computer). Needs a restart.")
            .translation(P + "port")
            .defineInRange("port", 25590, 1024, 65535);

        MOB_RADIUS = b.comment("Radius in blocks used to list nearby mobs and players.")
            .translation(P + "mobRadius")
            .defineInRange("mobRadius", 24, 4, 64);

        // For example, the default r = 5 gives an 11 x 11 map of 121 chars, and the maximum 16
        // gives 33 x 33.
        TERRAIN_RADIUS = b.comment("Default radius in blocks of the terrain char map; the map is (2r+1) x (2r+1) chars.")
            .translation(P + "terrainRadius")
            .defineInRange("terrainRadius", 5, 2, 16);

        DANGER_RADIUS = b.comment("A hostile mob closer than this (blocks) raises a danger event and stops walking/following.")
            .translation(P + "dangerRadius")
            .defineInRange("dangerRadius", 6, 2, 16);

        // The upper bound is 19, so the threshold always stays below full health (20) and can
        // never be met at full health.
        LOW_HEALTH = b.comment("Health in half hearts (20 = full) at or below which a low-health event fires and movement stops.")
            .translation(P + "lowHealth")
            .defineInRange("lowHealth", 6, 1, 19);

        MAX_DROP = b.comment("Highest drop onto solid ground the pathfinder will take, in blocks (3 never causes fall damage).")
            .translation(P + "maxDrop")
            .defineInRange("maxDrop", 3, 1, 6);

        // The allowed range is 500 to 50000 nodes, with 8000 as the default.
        PATH_NODES = b.comment("Node budget per path search. Higher finds longer or harder paths but costs a little frame time.")
            .translation(P + "pathNodes")
            .defineInRange("pathNodes", 8000, 500, 50000);

        FOLLOW_DISTANCE = b.comment("Default distance in blocks kept from a followed player.")
            .translation(P + "followDistance")
            .defineInRange("followDistance", 3, 1, 16);

        CHAT_HISTORY = b.comment("How many recent chat messages are kept for the agent.")
            .translation(P + "chatHistory")
            .defineInRange("chatHistory", 20, 1, 100);

        // An empty list is allowed, the supplier gives "" for a newly added element, and the
        // validator accepts only string elements.
        MENTION_NAMES = b.comment("Extra names (besides your player name) that count as a mention in chat. Case-insensitive.")
            .translation(P + "mentionNames")
            .defineListAllowEmpty("mentionNames", List.of(), () -> "", e -> e instanceof String);

        PRIORITY_PLAYERS = b.comment("Players whose chat becomes an event (wakes the agent). Chat from anyone else is kept only in /chat. Case-insensitive.")
            .translation(P + "priorityPlayers")
            .defineListAllowEmpty("priorityPlayers", List.of("ExamplePlayer"), () -> "", e -> e instanceof String);

        // The validator needs two or three lowercase letters, an underscore, then two or three
        // lowercase letters, so "en_us" passes while "EN_US" or "en-us" is rejected.
        CHAT_LANG = b.comment("Language of the lines the agent says in chat by itself (lang file name: pt_br, en_us).")
            .translation(P + "chatLang")
            .define("chatLang", "pt_br", e -> e instanceof String s && s.matches("[a-z]{2,3}_[a-z]{2,3}"));

        EAT_BELOW = b.comment("Food level (0-20) at or below which the agent eats food it carries by itself.")
            .translation(P + "eatBelow")
            .defineInRange("eatBelow", 14, 1, 19);

        // Zero is inside the range and is the value that turns sprinting off.
        SPRINT_PATH = b.comment("Sprint when at least this many path steps are left and food allows. 0 = never sprint.")
            .translation(P + "sprintPath")
            .defineInRange("sprintPath", 12, 0, 64);

        BED_RADIUS = b.comment("Radius in blocks searched for a free bed when other players sleep.")
            .translation(P + "bedRadius")
            .defineInRange("bedRadius", 24, 4, 64);

        CHEST_RADIUS = b.comment("Radius in blocks searched for the agent's chests (a chest with a wall sign carrying its name).")
            .translation(P + "chestRadius")
            .defineInRange("chestRadius", 32, 4, 64);

        // Zero is inside the range (0 to 600) and turns the idle behaviors off.
        IDLE_SECONDS = b.comment("Seconds standing still before small idle behaviors (look at players, look around, crouch, hop). 0 = off.")
            .translation(P + "idleSeconds")
            .defineInRange("idleSeconds", 20, 0, 600);

        IDLE_ASK_MINUTES = b.comment("Minutes idle before an 'idl' event lets the agent decide to say or do something. 0 = off; values below 5 count as 5.")
            .translation(P + "idleAskMinutes")
            .defineInRange("idleAskMinutes", 10, 0, 120);

        TABLE_RADIUS = b.comment("Radius in blocks searched for a crafting table when a recipe needs the 3x3 grid (2x2 recipes use the inventory).")
            .translation(P + "tableRadius")
            .defineInRange("tableRadius", 24, 4, 64);

        // The validator allows an optional lowercase namespace ending in a colon before a
        // lowercase path that may contain slashes, so "wheat" and "minecraft:wheat" pass while
        // uppercase letters or spaces fail.
        FOOD_RECIPE_INPUT = b.comment("Item id the food routine takes from the chest named 'food' to craft bread (hungry and no food carried).")
            .translation(P + "foodRecipeInput")
            .define("foodRecipeInput", "wheat",
                e -> e instanceof String s && s.matches("([a-z0-9_.-]+:)?[a-z0-9_./-]+"));

        FOOD_BATCH = b.comment("How many breads the food routine crafts per trip; it takes enough input from the food chest for them.")
            .translation(P + "foodBatch")
            .defineInRange("foodBatch", 6, 1, 64);

        // Zero is allowed, in which case no bread is kept after the routine.
        FOOD_KEEP = b.comment("Breads the agent keeps carrying after the food routine; extra bread goes to its chests (sign with its name).")
            .translation(P + "foodKeep")
            .defineInRange("foodKeep", 8, 0, 64);

        TREE_RADIUS = b.comment("Radius in blocks searched for the nearest tree when 'chop' gets no coordinates.")
            .translation(P + "treeRadius")
            .defineInRange("treeRadius", 24, 4, 64);

        // Logs are limited to the range 16 to 400, with 200 as the default.
        TREE_MAX_LOGS = b.comment("Most logs one tree may have; a bigger log cluster counts as construction and is never cut.")
            .translation(P + "treeMaxLogs")
            .defineInRange("treeMaxLogs", 200, 16, 400);

        // The spec has to be built after the last define call, or later entries would be left out
        // of it.
        SPEC = b.build();
    }

    private AgentConfig() {}
}
