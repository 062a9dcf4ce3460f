package fabric.com.krookedlilly.autohidehud.platform;

/**
 * Per-loader installation of the HUD-layer filter.
 */
public interface HudLayerBridge {
    /**
     * Hooks the HUD-layer filter into the running loader's rendering.
     */
    void register();
}
