package com.jalnonor.workling.agents;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

/**
 * The agent's speech in the configured language: lines are read from the mod's
 * {@code lang/<lang>.json} for {@link AgentConfig#CHAT_LANG}, falling back to English.
 */
final class Lang {

    private Lang() {}

    /** Loaded bundles, keyed by language. A missing bundle is not cached and is looked up again. */
    private static final Map<String, JsonObject> CACHE = new HashMap<>();

    /**
     * The configured language's line for {@code key}, falling back to English, and to the raw
     * key when neither bundle has it, so a missing pack or an unknown key is visible, not blank.
     */
    static String line(Minecraft mc, String key) {
        String k = "workling_agents.say." + key;
        // The configured language is tried first, then en_us. When the configured language is
        // en_us, the second pass hits the cache.
        for (String lang : new String[] {AgentConfig.CHAT_LANG.get(), "en_us"}) {
            JsonObject o = CACHE.computeIfAbsent(lang, l -> load(mc, l));
            if (o != null && o.has(k)) return o.get(k).getAsString();
        }
        // The key is returned with its workling_agents.say. prefix.
        return k;
    }

    private static JsonObject load(Minecraft mc, String lang) {
        try {
            var r = mc.getResourceManager()
                .getResource(Identifier.fromNamespaceAndPath(WorklingAgents.ID, "lang/" + lang + ".json"));
            // An absent resource yields null. Null is not stored, so the next call tries again.
            if (r.isEmpty()) return null;
            try (var in = r.get().openAsReader()) {
                var e = JsonParser.parseReader(in);
                // JSON whose top level is not an object counts as a missing bundle.
                return e.isJsonObject() ? e.getAsJsonObject() : null;
            }
        } catch (Exception e) {
            return null;   // an unreadable file is an empty bundle, not a crash path
        }
    }
}
