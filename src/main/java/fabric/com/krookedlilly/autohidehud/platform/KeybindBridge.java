package fabric.com.krookedlilly.autohidehud.platform;

/**
 * Per-loader keybinding.
 */
public interface KeybindBridge {
    /**
     * Returns whether the reveal key has been pressed, consuming that press.
     */
    boolean consumeRevealPressed();
}
