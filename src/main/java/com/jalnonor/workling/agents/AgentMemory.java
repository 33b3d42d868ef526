/*
 * Keeps named world positions (base, bed, shelter, and chests keyed by name) and named macros,
 * stored as two JSON files in the FML config directory. Nothing is read until the first accessor
 * or mutator runs, and after that the in-memory fields are the source of truth. Every mutator
 * rewrites the whole file it affects. Chest names are lower-cased when stored and looked up, while
 * macro names are kept exactly as given. Read and write failures are logged instead of thrown, and
 * malformed entries are skipped one by one.
 */
package com.jalnonor.workling.agents;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.neoforged.fml.loading.FMLPaths;

/** Persistent spots (base, bed, shelter, chests) and the agent's macros, in the config dir. */
final class AgentMemory {
    /**
     * A position together with its dimension string; pos() builds a new BlockPos on each call, and
     * list() returns [x, y, z].
     */
    record Spot(String dim, int x, int y, int z) {
        BlockPos pos() { return new BlockPos(x, y, z); }

        List<Integer> list() { return List.of(x, y, z); }
    }

    /**
     * HTML escaping is off, so characters such as < > = & in names and arguments are written as-is
     * rather than as unicode escapes.
     */
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private boolean loaded;
    private Spot base;
    private Spot bed;
    private Spot shelter;
    /**
     * LinkedHashMap keeps insertion order, so the saved file lists chests in the order they were
     * added.
     */
    private final Map<String, Spot> chests = new LinkedHashMap<>();
    private final Map<String, List<Map<String, String>>> macros = new LinkedHashMap<>();

    private static Path dir() {
        return FMLPaths.CONFIGDIR.get();
    }

    private void load() {
        if (loaded) {
            return;
        }
        // The flag is set before reading, so a missing or unreadable file is not retried and
        // memory stays empty until something is set.
        loaded = true;
        JsonObject memory = read(dir().resolve("workling_agents-memory.json"));
        if (memory != null) {
            this.base = spot(memory.get("base"));
            this.bed = spot(memory.get("bed"));
            this.shelter = spot(memory.get("shelter"));
            // A "chests" member that is not an object is ignored, and each invalid chest entry is
            // skipped without affecting the others.
            if (memory.get("chests") instanceof JsonObject ch) {
                for (var e : ch.entrySet()) {
                    Spot s = spot(e.getValue());
                    if (s != null) {
                        chests.put(e.getKey(), s);
                    }
                }
            }
        }
        JsonObject macroFile = read(dir().resolve("workling_agents-macros.json"));
        if (macroFile != null) {
            for (var e : macroFile.entrySet()) {
                // A malformed macro drops only that macro; the rest still load.
                List<Map<String, String>> steps = parseSteps(e.getValue());
                if (steps != null) {
                    macros.put(e.getKey(), steps);
                }
            }
        }
    }

    /**
     * Returns null for a missing file, a top level that is not an object, or any parse or I/O
     * error, which is logged.
     */
    private static JsonObject read(Path f) {
        if (!Files.isRegularFile(f)) {
            return null;
        }
        try (Reader r = Files.newBufferedReader(f, StandardCharsets.UTF_8)) {
            JsonElement e = JsonParser.parseReader(r);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (Exception e) {
            WorklingAgents.LOGGER.warn("Workling: Agents could not read {}: {}", f, e.toString());
            return null;
        }
    }

    /**
     * Parent directories are created first, then the file is overwritten in full; if this fails,
     * the in-memory change still stands.
     */
    private static void write(Path f, JsonElement json) {
        try {
            Files.createDirectories(f.getParent());
            try (Writer w = Files.newBufferedWriter(f, StandardCharsets.UTF_8)) {
                GSON.toJson(json, w);
            }
        } catch (IOException e) {
            WorklingAgents.LOGGER.warn("Workling: Agents could not write {}: {}", f, e.toString());
        }
    }

    /**
     * Needs a "d" member and a "p" array of exactly three numbers. Anything else gives null.
     */
    private static Spot spot(JsonElement e) {
        if (e == null || !e.isJsonObject()) {
            return null;
        }
        JsonObject o = e.getAsJsonObject();
        // Example: {"d":"minecraft:overworld","p":[1,64,-3]} yields Spot(…, 1, 64, -3), while a
        // "p" with two elements gives null; a non-number element throws, which is caught below.
        if (!(o.get("p") instanceof JsonArray p) || p.size() != 3 || !o.has("d")) {
            return null;
        }
        try {
            return new Spot(o.get("d").getAsString(), p.get(0).getAsInt(), p.get(1).getAsInt(), p.get(2).getAsInt());
        } catch (RuntimeException ex) {
            return null;
        }
    }

    private static JsonElement json(Spot s) {
        JsonObject o = new JsonObject();
        o.addProperty("d", s.dim());
        JsonArray p = new JsonArray();
        p.add(s.x());
        p.add(s.y());
        p.add(s.z());
        o.add("p", p);
        return o;
    }

    /**
     * Only non-null spots are written, and an empty chest map is left out entirely, so the file
     * can end up as just {}.
     */
    private void saveSpots() {
        JsonObject o = new JsonObject();
        if (base != null) {
            o.add("base", json(base));
        }
        if (bed != null) {
            o.add("bed", json(bed));
        }
        if (shelter != null) {
            o.add("shelter", json(shelter));
        }
        if (!chests.isEmpty()) {
            JsonObject ch = new JsonObject();
            chests.forEach((k, v) -> ch.add(k, json(v)));
            o.add("chests", ch);
        }
        write(dir().resolve("workling_agents-memory.json"), o);
    }

    private void saveMacros() {
        JsonObject o = new JsonObject();
        // Each step list becomes an array of objects whose values are strings.
        macros.forEach((k, v) -> o.add(k, GSON.toJsonTree(v)));
        write(dir().resolve("workling_agents-macros.json"), o);
    }

    // --- spots ---

    Spot base() { load(); return base; }

    Spot bed() { load(); return bed; }

    Spot shelter() { load(); return shelter; }

    void setBase(Spot s) { load(); this.base = s; saveSpots(); }

    void setBed(Spot s) { load(); this.bed = s; saveSpots(); }

    void setShelter(Spot s) { load(); this.shelter = s; saveSpots(); }

    Map<String, Spot> chests() { load(); return chests; }

    /**
     * A null name gives null, and lower-casing means "Food" and "food" refer to the same chest.
     */
    Spot chest(String name) { load(); return name == null ? null : chests.get(name.toLowerCase(Locale.ROOT)); }

    void putChest(String name, Spot s) { load(); chests.put(name.toLowerCase(Locale.ROOT), s); saveSpots(); }

    boolean delChest(String name) {
        load();
        // The file is rewritten only when an entry was actually removed.
        boolean had = chests.remove(name.toLowerCase(Locale.ROOT)) != null;
        if (had) saveSpots();
        return had;
    }

    /** Whether `p` is within one chunk of the base's chunk (dim must match). */
    boolean inBase(String dim, BlockPos p) {
        // Shifting right by 4 gives the chunk coordinate (flooring, so x = -1 falls in chunk -1),
        // and y is ignored. For example, with the base at x = 20 (chunk 1), x = 47 (chunk 2) is
        // inside and x = 48 (chunk 3) is outside.
        Spot b = base();
        return b != null && b.dim().equals(dim)
            && Math.abs((p.getX() >> 4) - (b.x() >> 4)) <= 1
            && Math.abs((p.getZ() >> 4) - (b.z() >> 4)) <= 1;
    }

    // --- macros: each step is a map with the command under "c" plus its arguments ---

    Map<String, List<Map<String, String>>> macros() { load(); return macros; }

    /**
     * The name is stored as given, so macro names are case-sensitive, unlike chest names.
     */
    void putMacro(String name, List<Map<String, String>> steps) { load(); macros.put(name, steps); saveMacros(); }

    boolean delMacro(String name) {
        load();
        boolean had = macros.remove(name) != null;
        if (had) saveMacros();
        return had;
    }

    /** Validates + normalizes a step list (primitive values stringified); null when malformed. */
    static List<Map<String, String>> parseSteps(JsonElement e) {
        // A single non-object step, non-primitive value (JSON null included) or missing "c"
        // rejects the whole list, while an empty array gives an empty list. Primitives are
        // stringified, so 3 becomes "3" and true becomes "true".
        if (e == null || !e.isJsonArray()) {
            return null;
        }
        List<Map<String, String>> out = new ArrayList<>();
        for (JsonElement s : e.getAsJsonArray()) {
            if (!s.isJsonObject()) {
                return null;
            }
            Map<String, String> step = new LinkedHashMap<>();
            for (var kv : s.getAsJsonObject().entrySet()) {
                if (!kv.getValue().isJsonPrimitive()) {
                    return null;
                }
                step.put(kv.getKey(), kv.getValue().getAsString());
            }
            if (!step.containsKey("c")) {
                return null;
            }
            out.add(step);
        }
        return out;
    }

    static List<Map<String, String>> parseSteps(String json) {
        try {
            // Any exception from parsing malformed text is caught and turned into null, just like
            // a structurally invalid list.
            return parseSteps(JsonParser.parseString(json));
        } catch (Exception e) {
            return null;
        }
    }
}
