/*
 * Registers a single reveal key mapping with Fabric and lets shared code poll it through
 * KeybindBridge.
 */
package fabric.com.krookedlilly.autohidehud.fabric;

import com.mojang.blaze3d.platform.InputConstants;

import fabric.com.krookedlilly.autohidehud.platform.KeybindBridge;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;

public final class FabricKeybind implements KeybindBridge {

    /**
     * Created once at class load; Y by default.
     */
    public static final KeyMapping REVEAL_KEY = new KeyMapping(
        "autohidehud.keybindings.revealkey",
        InputConstants.Type.KEYBOARD,
        InputConstants.KEY_Y,
        KeyMapping.Category.MISC);

    public void register() {
        KeyMappingHelper.registerKeyMapping(REVEAL_KEY);
    }

    @Override
    public boolean consumeRevealPressed() {
        // consumeClick takes one queued press per call, so several presses between polls are
        // reported over several calls.
        return REVEAL_KEY.consumeClick();
    }

}
