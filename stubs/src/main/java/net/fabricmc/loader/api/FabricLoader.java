// Stand-in for Fabric Loader (not the real one): only the config folder, which a run or test sets.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private Path configDir = Path.of("config");

    public static FabricLoader getInstance() { return INSTANCE; }

    public Path getConfigDir() { return configDir; }

    public void setConfigDir(Path configDir) { this.configDir = configDir; }
}
