// Stand-in for NeoForge's config spec (not the real one): the Builder's calls build a spec holding
// each value under its section path with its default, range, comment and translation key. The
// specs and the values are kept as night-config configs (sections as sub-configs), in the order
// defined; each value can be read and set.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.InMemoryFormat;
import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ModConfigSpec {
    private final UnmodifiableConfig spec;
    private final UnmodifiableConfig values;

    private ModConfigSpec(UnmodifiableConfig spec, UnmodifiableConfig values) {
        this.spec = spec;
        this.values = values;
    }

    /** Each value's ValueSpec under its path. */
    public UnmodifiableConfig getSpec() { return spec; }

    /** Each value's ConfigValue under its path. */
    public UnmodifiableConfig getValues() { return values; }

    static Config newConfig() { return Config.of(LinkedHashMap::new, InMemoryFormat.withUniversalSupport()); }

    public static class Builder {
        private final Config spec = newConfig();
        private final Config values = newConfig();
        private final List<String> currentPath = new ArrayList<>();
        private String comment = "";
        private String translation;

        public Builder push(String section) {
            currentPath.add(section);
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder translation(String translationKey) {
            this.translation = translationKey;
            return this;
        }

        /**
         * Returns a plain ConfigValue; NeoForge returns BooleanValue, IntValue and DoubleValue
         * subclasses from these defines.
         */
        public ConfigValue<Boolean> define(String path, boolean defaultValue) { return add(path, defaultValue, null); }

        public ConfigValue<String> define(String path, String defaultValue) { return add(path, defaultValue, null); }

        public ConfigValue<Integer> defineInRange(String path, int defaultValue, int min, int max) {
            return add(path, defaultValue, new Range<>(min, max));
        }

        public ConfigValue<Double> defineInRange(String path, double defaultValue, double min, double max) {
            return add(path, defaultValue, new Range<>(min, max));
        }

        /**
         * Ignores the element supplier and validator; NeoForge's uses them to add and check list
         * entries.
         */
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue,
                Supplier<T> newElementSupplier, Predicate<Object> elementValidator) {
            return add(path, defaultValue, null);
        }

        private <T> ConfigValue<T> add(String key, T defaultValue, Range<?> range) {
            List<String> path = new ArrayList<>(currentPath);
            path.add(key);
            ConfigValue<T> value = new ConfigValue<>(path, defaultValue);
            spec.set(path, new ValueSpec(defaultValue, range, comment, translation));
            values.set(path, value);
            comment = "";
            translation = null;
            return value;
        }

        public ModConfigSpec build() { return new ModConfigSpec(spec, values); }
    }

    public static class ValueSpec {
        private final Object defaultValue;
        private final Range<?> range;
        private final String comment;
        private final String translationKey;

        ValueSpec(Object defaultValue, Range<?> range, String comment, String translationKey) {
            this.defaultValue = defaultValue;
            this.range = range;
            this.comment = comment;
            this.translationKey = translationKey;
        }

        public Object getDefault() { return defaultValue; }

        /** Null for a value defined without a range. */
        @SuppressWarnings("unchecked")
        public <V extends Comparable<? super V>> Range<V> getRange() { return (Range<V>) range; }

        public String getComment() { return comment; }

        public String getTranslationKey() { return translationKey; }
    }

    /**
     * Only stores its bounds; NeoForge's range also tests values and clamps out-of-range ones when
     * the config is corrected.
     */
    public static class Range<V extends Comparable<? super V>> {
        private final V min;
        private final V max;

        Range(V min, V max) {
            this.min = min;
            this.max = max;
        }

        public V getMin() { return min; }

        public V getMax() { return max; }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private T value;

        ConfigValue(List<String> path, T defaultValue) {
            this.path = List.copyOf(path);
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        public List<String> getPath() { return path; }

        public T getDefault() { return defaultValue; }

        /**
         * Gives the default before any config is loaded; NeoForge's throws until the config file
         * is loaded.
         */
        @Override
        public T get() { return value; }

        public void set(T value) { this.value = value; }
    }
}
