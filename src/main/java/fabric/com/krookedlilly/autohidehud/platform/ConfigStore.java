package fabric.com.krookedlilly.autohidehud.platform;

import java.util.List;
import java.util.function.Supplier;

/** Minimal typed-config contract each loader's config backend implements. */
public interface ConfigStore {
    /** Live supplier of a boolean at {@code path}; falls back to {@code def}. */
    Supplier<Boolean> bool(String path, boolean def);

    /** Live supplier of an int at {@code path}, bounded by [min,max]; falls back to {@code def}. */
    Supplier<Integer> integer(String path, int def, int min, int max);

    /** Live supplier of a double at {@code path}, bounded by [min,max]; falls back to {@code def}. */
    Supplier<Double> real(String path, double def, double min, double max);

    /** Live supplier of a string list at {@code path}; falls back to {@code def}. */
    Supplier<List<String>> stringList(String path, List<String> def);

    /** Live supplier of a single string at {@code path}; falls back to {@code def}. */
    Supplier<String> string(String path, String def);

    /** Persist current in-memory values. */
    void save();

    /** Register a callback run when the config is reloaded. */
    void onReload(Runnable reload);
}
