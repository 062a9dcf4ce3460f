/*
 * Fabric client entry point that creates the config store and a keybind, hands both to
 * AutoHideHUD, and loads live values. It then wires client tick, join and disconnect events to
 * AutoHideHUD callbacks and registers the HUD hooks.
 */
package fabric.com.krookedlilly.autohidehud.fabric;

import fabric.com.krookedlilly.autohidehud.AutoHideHUD;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

public final class AutoHideHUDFabric implements ClientModInitializer {

    /**
     * Static so configStore() can reach it from other code; it stays null until onInitializeClient
     * runs.
     */
    private static FabricConfigStore store;

    public static FabricConfigStore configStore() { return store; }

    @Override
    public void onInitializeClient() {
        store = new FabricConfigStore();

        var keybind = new FabricKeybind();
        keybind.register();

        AutoHideHUD.init(store, keybind);
        // Runs after init, so any reload listeners registered during init receive the loaded
        // values.
        store.fireReload(); // load live values before first tick

        ClientTickEvents.END_CLIENT_TICK.register(mc -> AutoHideHUD.onClientTick());

        ClientPlayConnectionEvents.JOIN.register(
            (handler, sender, mc) -> AutoHideHUD.onJoin());
        ClientPlayConnectionEvents.DISCONNECT.register(
            (handler, mc) -> AutoHideHUD.onDisconnect());

        new FabricHud().register();
    }
}
