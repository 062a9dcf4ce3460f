// Stand-in for Minecraft's key mapping (not the real class): a registered mapping counts the
// presses of its key, and consumeClick takes one.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.LinkedHashSet;
import java.util.Set;

public class KeyMapping {
    public enum Category { MISC }

    private static final Set<KeyMapping> REGISTERED = new LinkedHashSet<>();

    private final InputConstants.Type type;
    private final int keyCode;
    private final Category category;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.type = type;
        this.keyCode = keyCode;
        this.category = category;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** The game's options take this mapping, so its key reaches it. */
    public static void register(KeyMapping mapping) { REGISTERED.add(mapping); }

    /** Forgets every registered mapping, as a new game start. */
    public static void resetAll() {
        REGISTERED.forEach(m -> m.clickCount = 0);
        REGISTERED.clear();
    }

    /** A press of a keyboard key: every registered mapping bound to it counts a click. */
    public static void click(int keyCode) {
        for (KeyMapping m : REGISTERED) {
            if (m.type == InputConstants.Type.KEYBOARD && m.keyCode == keyCode) m.clickCount++;
        }
    }
}
