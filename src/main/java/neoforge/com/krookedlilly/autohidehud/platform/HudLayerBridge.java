package neoforge.com.krookedlilly.autohidehud.platform;

/**
 * NeoForgeHud implements this by registering itself on the NeoForge event bus.
 */
public interface HudLayerBridge {
    /**
     * Register the loader's HUD render events.
     */
    void register();
}
