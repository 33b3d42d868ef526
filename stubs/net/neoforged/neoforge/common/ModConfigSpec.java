// Stand-in for NeoForge's config spec.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private Path file;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        values.forEach(v -> v.spec = this);
    }

    public void load(Path file) {
        this.file = file;
        try {
            if (Files.isRegularFile(file)) {
                CommentedConfig c = TomlFormat.instance().createParser().parse(Files.readString(file));
                for (ConfigValue<?> v : values) v.read(c.get(v.name));
            }
        } catch (Exception e) {
            org.slf4j.LoggerFactory.getLogger(ModConfigSpec.class).warn("Bad config {}: {}", file, e.toString());
        }
        save();
    }

    synchronized void save() {
        CommentedConfig c = TomlFormat.newConfig(java.util.LinkedHashMap::new);
        for (ConfigValue<?> v : values) {
            c.set(v.name, v.value);
            c.setComment(v.name, " " + v.comment);
        }
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, TomlFormat.instance().createWriter().writeToString(c));
        } catch (Exception e) {
            org.slf4j.LoggerFactory.getLogger(ModConfigSpec.class).warn("Cannot write {}: {}", file, e.toString());
        }
    }

    public static class ConfigValue<T> {
        final String name;
        final String comment;
        private final Predicate<Object> valid;
        private volatile T value;
        ModConfigSpec spec;

        ConfigValue(String name, String comment, T def, Predicate<Object> valid) {
            this.name = name;
            this.comment = comment;
            this.value = def;
            this.valid = valid;
        }

        @SuppressWarnings("unchecked")
        void read(Object raw) {
            if (raw != null && valid.test(raw)) value = (T) raw;
        }

        public T get() { return value; }

        public void set(T v) { value = v; }

        public void save() {
            if (spec.file != null) spec.save();
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String name, String comment, boolean def) {
            super(name, comment, def, o -> o instanceof Boolean);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String name, String comment, int def, int min, int max) {
            super(name, comment, def, o -> o instanceof Integer i && i >= min && i <= max);
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder comment(String c) {
            comment = c;
            return this;
        }

        public Builder translation(String key) {
            return this;
        }

        private <V extends ConfigValue<?>> V add(V v) {
            values.add(v);
            comment = "";
            return v;
        }

        public BooleanValue define(String name, boolean def) {
            return add(new BooleanValue(name, comment, def));
        }

        public IntValue defineInRange(String name, int def, int min, int max) {
            return add(new IntValue(name, comment, def, min, max));
        }

        public <T> ConfigValue<T> define(String name, T def, Predicate<Object> valid) {
            return add(new ConfigValue<>(name, comment, def, valid));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> def,
                Supplier<T> newElement, Predicate<Object> element) {
            return add(new ConfigValue<>(name, comment, def, o -> o instanceof List<?> l && l.stream().allMatch(element)));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }
}
