package neoforge.com.krookedlilly.autohidehud.platform;

public interface KeybindBridge {
    /**
     * @return true if the "reveal HUD" key was pressed.
     */
    boolean consumeRevealPressed();
}
