/*
 * Binds each schema option to a supplier from a ConfigStore under its section and key joined by a
 * dot, then serves typed reads through one unchecked lookup. bind must run before any read,
 * because reading an unbound path throws.
 */
package neoforge.com.krookedlilly.autohidehud.config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import neoforge.com.krookedlilly.autohidehud.platform.ConfigStore;

/**
 * Typed accessor facade over a per-loader ConfigStore, keyed by "section.key" paths
 * taken from ConfigSchema.
 */
public final class AutoHideHUDConfig {
    /**
     * Shared by bind and every read; it holds suppliers, so each read asks the store again.
     */
    private static final Map<String, Supplier<?>> VALUES = new HashMap<>();

    public static void bind(ConfigStore store) {
        // Clearing first makes a rebind replace the previous store's entries instead of mixing
        // with them.
        VALUES.clear();
        for (ConfigSchema.Option o : ConfigSchema.OPTIONS) {
            String path = o.section() + "." + o.key();
            switch (o.type()) {
                case BOOL       -> VALUES.put(path, store.bool(path, (Boolean) o.def()));
                // Schema bounds are doubles and are truncated here, so 1.9 becomes 1.
                case INT        -> VALUES.put(path, store.integer(path, (Integer) o.def(), (int) o.min(), (int) o.max()));
                case DOUBLE     -> VALUES.put(path, store.real(path, (Double) o.def(), o.min(), o.max()));
                case STRING_LIST-> VALUES.put(path, store.stringList(path, (List<String>) o.def()));
                case STRING     -> VALUES.put(path, store.string(path, (String) o.def()));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(String path) {
        Supplier<?> s = VALUES.get(path);
        if (s == null) throw new IllegalStateException("Config not bound or unknown path: " + path);
        // A wrong typed reader, such as i on a BOOL path, fails with ClassCastException at the
        // caller.
        return (T) s.get();
    }

    public static boolean bool(String path) { return get(path); }
    public static int i(String path) { return get(path); }
    public static double d(String path) { return get(path); }
    public static String str(String path) { return get(path); }
    @SuppressWarnings("unchecked")
    public static List<String> list(String path) { return get(path); }

    private AutoHideHUDConfig() {}
}
