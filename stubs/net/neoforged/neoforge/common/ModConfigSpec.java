// Stand-in for NeoForge's config spec.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.toml.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;

public class ModConfigSpec {
    final List<ConfigValue<?>> values = new ArrayList<>();
    Path file;

    public void load(Path f) {
        file = f;
        try {
            if (Files.isRegularFile(f)) {
                var c = TomlFormat.instance().createParser().parse(Files.readString(f));
                for (var v : values) v.read(c.get(v.name));
            }
        } catch (Exception e) {
            warn("Bad config", e);
        }
        save();
    }

    synchronized void save() {
        var c = TomlFormat.newConfig(LinkedHashMap::new);
        for (var v : values) {
            c.set(v.name, v.value);
            c.setComment(v.name, " " + v.comment);
        }
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, TomlFormat.instance().createWriter().writeToString(c));
        } catch (Exception e) {
            warn("Cannot write", e);
        }
    }

    void warn(String m, Exception e) { com.mojang.logging.LogUtils.getLogger().warn(m + " {}: {}", file, e.toString()); }

    public static class ConfigValue<T> {
        String name, comment;
        Predicate<Object> ok;
        volatile T value;
        ModConfigSpec spec;

        @SuppressWarnings("unchecked")
        void read(Object o) { if (o != null && ok.test(o)) value = (T) o; }

        /**
         * This returns the default before the config is loaded, where NeoForge throws
         * IllegalStateException.
         */
        public T get() { return value; }
        public void set(T v) { value = v; }
        public void save() { if (spec.file != null) spec.save(); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {}

    public static class IntValue extends ConfigValue<Integer> {}

    public static class Builder {
        final ModConfigSpec spec = new ModConfigSpec();
        String comment = "";

        public Builder comment(String c) {
            comment = c;
            return this;
        }

        /**
         * The key is dropped here, whereas NeoForge keeps it for labels on the config screen.
         */
        public Builder translation(String key) { return this; }

        <T, V extends ConfigValue<T>> V add(V v, String n, T d, Predicate<Object> ok) {
            v.name = n;
            v.comment = comment;
            v.value = d;
            v.ok = ok;
            v.spec = spec;
            spec.values.add(v);
            comment = "";
            return v;
        }

        public BooleanValue define(String n, boolean d) { return add(new BooleanValue(), n, d, o -> o instanceof Boolean); }

        public IntValue defineInRange(String n, int d, int min, int max) {
            return add(new IntValue(), n, d, o -> o instanceof Integer i && i >= min && i <= max);
        }

        public <T> ConfigValue<T> define(String n, T d, Predicate<Object> ok) { return add(new ConfigValue<>(), n, d, ok); }

        /**
         * The new-element supplier is ignored here.
         */
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String n, List<? extends T> d, Supplier<T> s, Predicate<Object> ok) {
            return add(new ConfigValue<>(), n, d, o -> o instanceof List<?> l && l.stream().allMatch(ok));
        }

        public ModConfigSpec build() { return spec; }
    }
}
