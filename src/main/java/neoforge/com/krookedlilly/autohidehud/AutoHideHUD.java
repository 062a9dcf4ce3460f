package neoforge.com.krookedlilly.autohidehud;

import com.mojang.blaze3d.systems.RenderSystem;

import neoforge.com.krookedlilly.autohidehud.config.AutoHideHUDConfig;
import neoforge.com.krookedlilly.autohidehud.core.PlayerDataServer;
import neoforge.com.krookedlilly.autohidehud.platform.ConfigStore;
import neoforge.com.krookedlilly.autohidehud.platform.HudLayer;
import neoforge.com.krookedlilly.autohidehud.platform.KeybindBridge;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Decides the HUD's opacity each client tick: it fades after a quiet spell and reveals on the game
 * events that the reveal options name. It also runs the player data server for the companion app.
 */
public final class AutoHideHUD {

    public static final Logger LOGGER = LoggerFactory.getLogger("autohidehud");

    private static KeybindBridge keybind;
    private static float opacity = 1f;
    private static int idleTicks;
    private static boolean screenWasOpen;
    private static boolean hiddenWhenScreenOpened;

    // The last tick's values for the temp reveals; null until read after joining.
    private static Integer lastSlot;
    private static Integer lastArmor;
    private static Float lastProgress;
    private static Integer lastLevel;
    private static Integer lastDamage;

    private static PlayerDataServer dataServer;
    private static int dataTicks;

    public static void init(ConfigStore store, KeybindBridge keybind) {
        AutoHideHUDConfig.bind(store);
        AutoHideHUD.keybind = keybind;
        store.onReload(AutoHideHUD::onConfigReload);
        reset();
    }

    public static void onJoin() {
        reset();
        stopDataServer();
        if (AutoHideHUDConfig.bool("dataServer.autoStartPlayerDataServer")) {
            openDataServer(AutoHideHUDConfig.i("dataServer.playerDataServerPort"));
        }
    }

    private static void openDataServer(int port) {
        try {
            dataServer = PlayerDataServer.start(port);
            dataTicks = 0;
        } catch (IOException e) {
            LOGGER.warn("Could not open the player data server on port {}", port, e);
        }
    }

    private static void stopDataServer() {
        if (dataServer != null) dataServer.close();
        dataServer = null;
    }

    /** A new port reaches the connected companions in one more line, then the server moves there. */
    private static void onConfigReload() {
        int port = AutoHideHUDConfig.i("dataServer.playerDataServerPort");
        if (dataServer == null || dataServer.port() == port) return;
        dataServer.send(PlayerDataServer.line(Minecraft.getInstance().player));
        stopDataServer();
        openDataServer(port);
    }

    private static void reset() {
        reveal();
        screenWasOpen = false;
        hiddenWhenScreenOpened = false;
        lastSlot = lastArmor = lastLevel = lastDamage = null;
        lastProgress = null;
    }

    private static void reveal() {
        opacity = 1f;
        idleTicks = 0;
    }

    public static void onClientTick() {
        // The key is read every tick, so a press made without a player is not kept for later.
        boolean pressed = keybind != null && keybind.consumeRevealPressed();
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        if (player == null) return;
        if (dataServer != null && ++dataTicks >= AutoHideHUDConfig.i("dataServer.playerDataServerTickRate")) {
            dataTicks = 0;
            dataServer.send(PlayerDataServer.line(player));
        }

        int ticksBeforeHiding = AutoHideHUDConfig.i("general.ticksBeforeHiding");
        boolean screenOpen = minecraft.gui.screen() != null;
        if (screenOpen && !screenWasOpen) {
            hiddenWhenScreenOpened = opacity < 1f;
        } else if (!screenOpen && screenWasOpen) {
            if (AutoHideHUDConfig.bool("reveal.returnToStateFromMenu") && hiddenWhenScreenOpened) {
                opacity = (float) AutoHideHUDConfig.d("general.targetOpacity");
                idleTicks = ticksBeforeHiding + 1;
            } else {
                reveal();
            }
        }
        screenWasOpen = screenOpen;

        // Both are worked out every tick, so the temp reveals always compare with the last tick.
        boolean held = heldReveal(player);
        boolean temp = tempReveal(player);
        if (screenOpen || pressed || held || temp || !AutoHideHUDConfig.bool("general.enableAutoHiding")) {
            reveal();
        } else if (++idleTicks > ticksBeforeHiding) {
            fade();
        }
    }

    private static boolean heldReveal(LocalPlayer player) {
        boolean creative = AutoHideHUDConfig.bool("reveal.revealIfInCreative") && player.isCreative();
        boolean mountLow = player.getVehicle() instanceof LivingEntity mount
                && below(mount.getHealth(), mount.getMaxHealth(), "reveal.revealWhenVehicleHealthChangedBelow");
        return creative || mountLow
                || below(player.getHealth(), player.getMaxHealth(), "reveal.revealWhenPlayerHealthChangedBelow")
                || below(player.getFoodData().getFoodLevel(), 20, "reveal.revealWhenPlayerFoodChangedBelow")
                || below(player.getAirSupply(), player.getMaxAirSupply(), "reveal.revealWhenPlayerAirChangedBelow");
    }

    /** Whether value is below the option's percentage of max; a percentage of 0 turns it off. */
    private static boolean below(float value, float max, String percentPath) {
        int percent = AutoHideHUDConfig.i(percentPath);
        return percent > 0 && value < max * percent / 100f;
    }

    /** Compares this tick's values with the last tick's, then remembers them. */
    private static boolean tempReveal(LocalPlayer player) {
        int slot = player.getInventory().getSelectedSlot();
        int armor = player.getArmorValue();
        float progress = player.experienceProgress;
        int level = player.experienceLevel;
        ItemStack item = player.getMainHandItem();
        int damage = item.getDamageValue();
        int levelMultiple = AutoHideHUDConfig.i("reveal.revealOnPlayerExperienceLevelChange");

        boolean reveal = false;
        if (lastSlot != null) {
            reveal = AutoHideHUDConfig.bool("reveal.revealOnPlayerHotbarSlotChange") && slot != lastSlot
                    || AutoHideHUDConfig.bool("reveal.revealOnPlayerArmorChange") && armor != lastArmor
                    || AutoHideHUDConfig.bool("reveal.revealOnPlayerExperienceProgressChange") && progress != lastProgress
                    || levelMultiple > 0 && level != lastLevel && level % levelMultiple == 0
                    || damage != lastDamage && item.isDamageableItem()
                            && below(item.getMaxDamage() - damage, item.getMaxDamage(),
                                    "reveal.revealOnSelectedHotbarDurabilityChange");
        }
        lastSlot = slot;
        lastArmor = armor;
        lastProgress = progress;
        lastLevel = level;
        lastDamage = damage;
        return reveal;
    }

    private static void fade() {
        float target = (float) AutoHideHUDConfig.d("general.targetOpacity");
        double seconds = AutoHideHUDConfig.d("general.fadeOutSpeed");
        opacity = seconds <= 0 ? target
                : Math.max(target, opacity - (float) ((1 - target) / (seconds * 20)));
    }

    /**
     * Sets the alpha for the layer drawn next: 1 when shown, the current opacity when hidden, and 0
     * for SUBTITLES, which callers pass as hidden only under the sleep-overlay rule.
     */
    public static void beginLayer(HudLayer layer, boolean hide) {
        float alpha = !hide ? 1f : layer == HudLayer.SUBTITLES ? 0f : opacity;
        RenderSystem.setShaderColor(1f, 1f, 1f, alpha);
    }

    public static void endLayer() {
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
    }

    private AutoHideHUD() {}
}
