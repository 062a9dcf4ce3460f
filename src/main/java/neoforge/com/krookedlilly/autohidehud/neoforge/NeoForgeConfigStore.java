/*
 * Builds a NeoForge ModConfigSpec from ConfigSchema.OPTIONS in a static initializer and implements
 * ConfigStore on top of it. Each option's ConfigValue is stored under "section.key". The typed
 * accessors return suppliers that look up that entry and read its live value on every call. Reload
 * notification is a plain listener list, which AutoHideHUDNeoForge triggers on config load and
 * reload events.
 */
package neoforge.com.krookedlilly.autohidehud.neoforge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import neoforge.com.krookedlilly.autohidehud.config.ConfigSchema;
import neoforge.com.krookedlilly.autohidehud.platform.ConfigStore;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class NeoForgeConfigStore implements ConfigStore {

    public static final ModConfigSpec SPEC;
    /**
     * Filled only by the static block, which runs once when the class loads.
     */
    private static final Map<String, ModConfigSpec.ConfigValue<?>> VALUES = new HashMap<>();

    @SuppressWarnings("unchecked")
    private static List<String> stringListDefault(Object def) {
        return (List<String>) def;
    }

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        // The builder's current section is tracked so that a push happens only when an option's
        // section differs from the one before it.
        String currentSection = null;

        for (ConfigSchema.Option o : ConfigSchema.OPTIONS) {
            if (!o.section().equals(currentSection)) {
                // The previous section is popped before pushing the next, so sections stay flat
                // and are not nested inside each other.
                if (currentSection != null) builder.pop();
                builder.push(o.section());
                currentSection = o.section();
            }

            String path = o.section() + "." + o.key();
            String tk   = o.translationKey();
            // An empty comment string leaves the option without a comment.
            ModConfigSpec.Builder commented = o.comment().isEmpty() ? builder : builder.comment(o.comment());

            ModConfigSpec.ConfigValue<?> entry = switch (o.type()) {
                case BOOL        -> commented.translation(tk)
                                             .define(o.key(), ((Boolean) o.def()).booleanValue());
                // Bounds come from the schema as numbers and are cast to int for integer options.
                case INT         -> commented.translation(tk)
                                             .defineInRange(o.key(), (Integer) o.def(), (int) o.min(), (int) o.max());
                case DOUBLE      -> commented.translation(tk)
                                             .defineInRange(o.key(), (Double) o.def(), o.min(), o.max());
                case STRING      -> commented.translation(tk)
                                             .define(o.key(), (String) o.def());
                // An empty list is allowed, new elements default to "", and only String elements
                // pass validation.
                case STRING_LIST -> commented.translation(tk)
                                             .defineListAllowEmpty(o.key(), stringListDefault(o.def()), () -> "", x -> x instanceof String);
            };
            VALUES.put(path, entry);
        }

        // This closes the last open section; with no options, nothing was pushed.
        if (currentSection != null) builder.pop();
        SPEC = builder.build();
    }

    private static ModConfigSpec.ConfigValue<?> raw(String path) {
        ModConfigSpec.ConfigValue<?> v = VALUES.get(path);
        // Any path not defined in the schema fails immediately rather than returning null.
        if (v == null) throw new IllegalStateException("Unknown config path: " + path);
        return v;
    }

    /**
     * The def, min and max arguments are ignored here, because defaults and bounds already come
     * from the schema when the spec is built.
     */
    @Override public Supplier<Boolean>      bool      (String path, boolean def)                          { return () -> (Boolean)      raw(path).get(); }
    @Override public Supplier<Integer>      integer   (String path, int def, int min, int max)            { return () -> (Integer)      raw(path).get(); }
    @Override public Supplier<Double>       real      (String path, double def, double min, double max)   { return () -> (Double)       raw(path).get(); }
    @Override public Supplier<String>       string    (String path, String def)                           { return () -> (String)       raw(path).get(); }
    @SuppressWarnings("unchecked")
    @Override public Supplier<List<String>> stringList(String path, List<String> def)                     { return () -> (List<String>) raw(path).get(); }

    // Values live in the NeoForge config spec; nothing to write here.
    @Override public void save() {}

    private final List<Runnable> reloadListeners = new ArrayList<>();

    @Override
    public void onReload(Runnable listener) { reloadListeners.add(listener); }

    /**
     * Listeners run in the order they were registered.
     */
    public void fireReload() { reloadListeners.forEach(Runnable::run); }
}
