/*
 * Client-only NeoForge entry point that connects the shared core to NeoForge. It initializes
 * AutoHideHUD with the config store and keybind and registers the client config spec. It installs
 * a config screen whose sections use AutoHideHUDConfigScreen and registers the HUD hooks. Both
 * config load and reload events trigger the store's reload listeners.
 */
package neoforge.com.krookedlilly.autohidehud.neoforge;

import neoforge.com.krookedlilly.autohidehud.AutoHideHUD;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod(value = "autohidehud", dist = Dist.CLIENT)
public final class AutoHideHUDNeoForge {

    public AutoHideHUDNeoForge(IEventBus modBus, ModContainer modContainer) {
        NeoForgeConfigStore store = new NeoForgeConfigStore();
        NeoForgeKeybind keybind = new NeoForgeKeybind();

        // The core receives the store before the spec is registered with the mod container.
        AutoHideHUD.init(store, keybind);

        modContainer.registerConfig(ModConfig.Type.CLIENT, NeoForgeConfigStore.SPEC);

        modContainer.registerExtensionPoint(IConfigScreenFactory.class,
                (container, modListScreen) ->
                        new ConfigurationScreen(container, modListScreen,
                                (parent, type, cfg, title) -> new AutoHideHUDConfigScreen(parent, type, cfg, title)));

        new NeoForgeHud().register();

        // Listening to both Loading and Reloading means listeners run on the first load as well as
        // when the file changes later.
        modBus.addListener((ModConfigEvent.Loading e) -> store.fireReload());
        modBus.addListener((ModConfigEvent.Reloading e) -> store.fireReload());
    }
}
