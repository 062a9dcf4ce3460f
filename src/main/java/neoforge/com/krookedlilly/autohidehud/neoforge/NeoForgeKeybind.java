package neoforge.com.krookedlilly.autohidehud.neoforge;

import com.mojang.blaze3d.platform.InputConstants;

import neoforge.com.krookedlilly.autohidehud.platform.KeybindBridge;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

/**
 * The reveal key, made as the fabric tree's FabricKeybind makes its own. FML registers this class on
 * the mod bus, which hands the key mapping to NeoForge's key registration.
 */
@EventBusSubscriber(modid = "autohidehud", value = Dist.CLIENT)
public final class NeoForgeKeybind implements KeybindBridge {

    public static final KeyMapping REVEAL_KEY = new KeyMapping(
        "autohidehud.keybindings.revealkey",
        InputConstants.Type.KEYBOARD,
        InputConstants.KEY_Y,
        KeyMapping.Category.MISC);

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(REVEAL_KEY);
    }

    @Override
    public boolean consumeRevealPressed() {
        // Returns true once per queued press.
        return REVEAL_KEY.consumeClick();
    }
}
