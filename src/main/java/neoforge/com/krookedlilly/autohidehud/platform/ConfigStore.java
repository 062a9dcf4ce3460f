/*
 * Declares configuration access by key and default, with min and max bounds for numbers, each
 * value returned as a Supplier to read later, plus save and a reload callback.
 */
package neoforge.com.krookedlilly.autohidehud.platform;

import java.util.List;
import java.util.function.Supplier;

public interface ConfigStore {
    Supplier<Boolean> bool(String key, boolean defaultValue);
    Supplier<Integer> integer(String key, int defaultValue, int min, int max);
    Supplier<Double>  real(String key, double defaultValue, double min, double max);
    Supplier<String>  string(String key, String defaultValue);
    Supplier<List<String>> stringList(String key, List<String> defaultValue);
    void save();
    void onReload(Runnable callback);
}
