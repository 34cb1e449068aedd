// Stand-in for NeoForge 21.1 (host program, not rebuilt): a config's layout (paths, defaults,
// comments, checks) and its TOML file, read and written with night-config. A missing or wrong-typed
// entry takes its default; an out-of-range number is clamped to the nearer end; invalid list elements are dropped.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<ConfigValue<?>, Object> current = new HashMap<>();
    private Path file;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        values.forEach(v -> v.spec = this);
    }

    public boolean isLoaded() {
        return file != null;
    }

    /** Reads the file (writing it with defaults and comments when missing or corrected). */
    public void load(Path path) {
        this.file = path;
        CommentedConfig read = Files.exists(path)
                ? TomlFormat.instance().createParser().parse(path, (p, f) -> false)
                : CommentedConfig.inMemory();
        boolean corrected = !Files.exists(path);
        for (ConfigValue<?> value : values) {
            Object raw = read.get(value.path);
            Object fixed = value.correct(raw);
            corrected |= !(fixed instanceof Enum<?> e ? e.name() : fixed).equals(raw);
            current.put(value, fixed);
        }
        if (corrected) save();
    }

    public void save() {
        CommentedConfig out = CommentedConfig.inMemory();
        for (ConfigValue<?> value : values) {
            Object stored = current.get(value);
            out.set(value.path, stored instanceof Enum<?> e ? e.name() : stored);
            if (!value.comment.isEmpty()) out.setComment(value.path, " " + String.join("\n ", value.comment));
        }
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        TomlFormat.instance().createWriter().write(out, file, WritingMode.REPLACE);
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private List<String> comment = List.of();

        public Builder push(String path) {
            currentPath.addAll(Arrays.asList(path.split("\\.")));
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            comment = List.of(lines);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = List.of();
            return value;
        }

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(currentPath);
            path.addAll(Arrays.asList(name.split("\\.")));
            return path;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue, comment));
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(new ConfigValue<>(path(name), defaultValue, comment,
                    raw -> defaultValue.getClass().isInstance(raw) ? raw : null));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), defaultValue, comment, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), defaultValue, comment, min, max));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(path(name), defaultValue, comment, raw -> {
                if (!(raw instanceof List<?> list)) return null;
                List<Object> kept = new ArrayList<>(list);
                kept.removeIf(e -> !elementValidator.test(e));
                return kept.isEmpty() && !defaultValue.isEmpty() ? null : kept;
            }));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String name, V defaultValue) {
            return add(new EnumValue<>(path(name), defaultValue, comment));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        final List<String> path;
        final T defaultValue;
        final List<String> comment;
        /** The valid stored form of a raw file value, or null when it must take the default. */
        private final Function<Object, Object> checker;
        ModConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, List<String> comment, Function<Object, Object> checker) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.checker = checker;
        }

        Object correct(Object raw) {
            Object fixed = raw == null ? null : checker.apply(raw);
            return fixed != null ? fixed : defaultValue;
        }

        public T getDefault() {
            return defaultValue;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T get() {
            if (spec == null || !spec.isLoaded()) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return (T) spec.current.get(this);
        }

        /** Changes the value and saves the file; listeners see it after the next reload. */
        public void set(T value) {
            spec.current.put(this, correct(value instanceof Enum<?> e ? e.name() : value));
            spec.save();
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, List<String> comment) {
            super(path, defaultValue, comment, raw -> raw instanceof Boolean ? raw : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, List<String> comment, int min, int max) {
            super(path, defaultValue, withRange(comment, min, max), raw -> raw instanceof Number n
                    && n.doubleValue() == n.longValue() ? (int) Math.max(min, Math.min(max, n.longValue())) : null);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, List<String> comment, double min, double max) {
            super(path, defaultValue, withRange(comment, min, max), raw -> raw instanceof Number n
                    ? Math.max(min, Math.min(max, n.doubleValue())) : null);
        }
    }

    public static class EnumValue<V extends Enum<V>> extends ConfigValue<V> {
        EnumValue(List<String> path, V defaultValue, List<String> comment) {
            super(path, defaultValue, withAllowed(comment, defaultValue), raw -> {
                for (V constant : defaultValue.getDeclaringClass().getEnumConstants()) {
                    // Only an exact constant name or the constant itself matches in this stub,
                    // unlike NeoForge, whose defineEnum by default also accepts a name written in
                    // another letter case.
                    if (constant.name().equals(raw) || constant == raw) return constant;
                }
                return null;
            });
        }
    }

    private static List<String> withRange(List<String> comment, Object min, Object max) {
        List<String> lines = new ArrayList<>(comment);
        lines.add("Range: " + min + " ~ " + max);
        return lines;
    }

    private static <V extends Enum<V>> List<String> withAllowed(List<String> comment, V example) {
        List<String> lines = new ArrayList<>(comment);
        lines.add("Allowed Values: " + String.join(", ", Arrays.stream(example.getDeclaringClass().getEnumConstants()).map(Enum::name).toList()));
        return lines;
    }
}
