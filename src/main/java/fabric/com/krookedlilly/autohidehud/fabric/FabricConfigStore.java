/*
 * Holds the config as a Properties map backed by autohidehud.properties in the Fabric config
 * directory. The constructor loads the file, fills any missing keys from the schema defaults, and
 * writes the result back. Getters return suppliers that reread the map on each get, so they see
 * later set calls and reloads. set changes memory only, save writes the file, and fireReload
 * replaces the map with the file's contents and then runs the listeners.
 */
package fabric.com.krookedlilly.autohidehud.fabric;

import fabric.com.krookedlilly.autohidehud.AutoHideHUD;
import fabric.com.krookedlilly.autohidehud.config.ConfigSchema;
import fabric.com.krookedlilly.autohidehud.platform.ConfigStore;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.function.Supplier;

import net.fabricmc.loader.api.FabricLoader;

public final class FabricConfigStore implements ConfigStore {

    private final Path file;
    private final Properties props = new Properties();
    /**
     * Listeners run in registration order on every fireReload.
     */
    private final List<Runnable> reloadListeners = new ArrayList<>();

    public FabricConfigStore() {
        this.file = FabricLoader.getInstance().getConfigDir().resolve("autohidehud.properties");
        load();
        seedDefaults();
        save(); // write defaults for keys not yet in the file
    }

    /**
     * A missing file leaves the map unchanged. A read error is logged, and whatever was parsed
     * before the error is kept.
     */
    private void load() {
        if (!Files.exists(file)) return;
        try (InputStream in = Files.newInputStream(file)) {
            props.load(in);
        } catch (IOException e) {
            AutoHideHUD.LOGGER.error("Failed to load Fabric config file {}", file, e);
        }
    }

    /**
     * Only absent keys are filled; a present but unparsable value stays in the file and is handled
     * by the getters' fallbacks.
     */
    private void seedDefaults() {
        for (ConfigSchema.Option o : ConfigSchema.OPTIONS) {
            String path = o.section() + "." + o.key();
            if (!props.containsKey(path)) {
                props.setProperty(path, toStringValue(o.def()));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static String toStringValue(Object v) {
        if (v instanceof List) {
            return String.join(",", (List<String>) v);
        }
        return String.valueOf(v);
    }

    @Override
    public Supplier<Boolean> bool(String path, boolean def) {
        return () -> props.containsKey(path)
                ? Boolean.parseBoolean(props.getProperty(path).trim())
                : def;
    }

    @Override
    public Supplier<Integer> integer(String path, int def, int min, int max) {
        return () -> {
            int v = def;
            String raw = props.getProperty(path);
            if (raw != null) {
                try { v = Integer.parseInt(raw.trim()); } catch (NumberFormatException ignored) {}
            }
            return clamp(v, min, max);
        };
    }

    @Override
    public Supplier<Double> real(String path, double def, double min, double max) {
        return () -> {
            double v = def;
            String raw = props.getProperty(path);
            if (raw != null) {
                try { v = Double.parseDouble(raw.trim()); } catch (NumberFormatException ignored) {}
            }
            return clamp(v, min, max);
        };
    }

    @Override
    public Supplier<String> string(String path, String def) {
        // Unlike the other getters, this one returns the raw text without trimming.
        return () -> props.getProperty(path, def);
    }

    @Override
    public Supplier<List<String>> stringList(String path, List<String> def) {
        // Splits on commas, trims each piece and drops blank ones, so " a, ,b" gives [a, b]. The
        // result is an unmodifiable list.
        return () -> {
            String raw = props.getProperty(path);
            if (raw == null) return def;
            return Arrays.stream(raw.split(","))
                    .map(String::trim)
                    .filter(s -> !s.isEmpty())
                    .toList();
        };
    }

    /**
     * If min exceeds max, both clamps return min.
     */
    private static int clamp(int v, int min, int max) { return Math.max(min, Math.min(max, v)); }
    private static double clamp(double v, double min, double max) { return Math.max(min, Math.min(max, v)); }

    /**
     * Writes every property currently in memory, creating the config directory first if needed.
     * Failures are logged, not thrown.
     */
    @Override
    public void save() {
        try {
            Path parent = file.getParent();
            if (parent != null) Files.createDirectories(parent);
            try (OutputStream out = Files.newOutputStream(file)) {
                props.store(out, "AutoHideHUD (Fabric) config");
            }
        } catch (IOException e) {
            AutoHideHUD.LOGGER.error("Failed to save Fabric config file {}", file, e);
        }
    }

    @Override
    public void onReload(Runnable listener) { reloadListeners.add(listener); }

    /**
     * Clearing before loading ensures keys deleted from the file do not linger. Any set values
     * that were not saved are lost.
     */
    public void fireReload() {
        props.clear();
        load();
        for (Runnable r : reloadListeners) r.run();
    }

    /**
     * Uses the same string form as the defaults, so getters parse it the same way after a save and
     * reload.
     */
    public void set(String path, Object value) {
        props.setProperty(path, toStringValue(value));
    }
}
