/*
 * Builds a table from "section.key" paths to value suppliers taken from a ConfigStore, one entry
 * per ConfigSchema option, and reads typed values through it. bind must run before any accessor,
 * and each later bind replaces the whole table.
 */
package fabric.com.krookedlilly.autohidehud.config;

import fabric.com.krookedlilly.autohidehud.platform.ConfigStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public final class AutoHideHUDConfig {

    /**
     * Each read calls the stored supplier anew rather than caching a value here.
     */
    private static final Map<String, Supplier<?>> VALUES = new HashMap<>();

    public static void bind(ConfigStore store) {
        // Clearing first drops suppliers from any earlier store, so no path keeps pointing at an
        // old one.
        VALUES.clear();

        for (ConfigSchema.Option option : ConfigSchema.OPTIONS) {
            // For example "general" and "fadeOutSpeed" give "general.fadeOutSpeed".
            final String path = option.section() + "." + option.key();

            switch (option.type()) {
                case BOOL -> VALUES.put(path, store.bool(path, (Boolean) option.def()));

                case INT -> VALUES.put(path, store.integer(path, (Integer) option.def(),
                        (int) option.min(), (int) option.max()));

                case DOUBLE -> VALUES.put(path, store.real(path, (Double) option.def(),
                        option.min(), option.max()));

                case STRING_LIST -> VALUES.put(path, store.stringList(path, (List<String>) option.def()));

                case STRING -> VALUES.put(path, store.string(path, (String) option.def()));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(String path) {
        Supplier<?> supplier = VALUES.get(path);

        // A missing supplier means bind never ran or the path is not in the schema.
        if (supplier == null) {
            throw new IllegalStateException("Config not bound or unknown path: " + path);
        }

        return (T) supplier.get();
    }

    // Accessors
    public static boolean bool(String path) {
        return (Boolean) get(path);
    }

    public static int i(String path) {
        return (Integer) get(path);
    }

    public static double d(String path) {
        return (Double) get(path);
    }

    public static String str(String path) {
        return (String) get(path);
    }

    @SuppressWarnings("unchecked")
    public static List<String> list(String path) {
        return (List<String>) get(path);
    }

    private AutoHideHUDConfig() {}
}
