/*
 * Translates each HUD layer into the settings read by key from AutoHideHUDConfig: whether to hide
 * it, its X and Y offsets, and its rotation in degrees. The hotbar, selected item name, health,
 * armor, food, mount health, air, experience level and contextual info bar layers add the global
 * offset and global rotation to their own values. The crosshair, status effects and chat layers
 * use only their own values. The class holds no fields, so each call reflects the config values at
 * the moment it is made.
 */
package fabric.com.krookedlilly.autohidehud.core;

import fabric.com.krookedlilly.autohidehud.config.AutoHideHUDConfig;
import fabric.com.krookedlilly.autohidehud.platform.HudLayer;

public final class HudLayerController {

    /**
     * Maps a layer to its hide flag. SUBTITLES and any layer not named in the switch return false,
     * so this method never reports them as hidden.
     */
    public boolean shouldHide(HudLayer layer) {
        return switch (layer) {
            case HOTBAR            -> AutoHideHUDConfig.bool("hide.hideHotbar");
            case SELECTED_ITEM_NAME-> AutoHideHUDConfig.bool("hide.hideSelectedItemName");
            case HEALTH            -> AutoHideHUDConfig.bool("hide.hideHealthBar");
            case ARMOR             -> AutoHideHUDConfig.bool("hide.hideArmorLevel");
            case FOOD              -> AutoHideHUDConfig.bool("hide.hideFoodLevel");
            case MOUNT_HEALTH      -> AutoHideHUDConfig.bool("hide.hideVehicleHealth");
            case AIR               -> AutoHideHUDConfig.bool("hide.hideAirLevel");
            case EXPERIENCE_LEVEL  -> AutoHideHUDConfig.bool("hide.hideExperienceLevel");
            case CONTEXTUAL_INFO_BAR-> AutoHideHUDConfig.bool("hide.hideContextualInfoBar");
            case CROSSHAIR         -> AutoHideHUDConfig.bool("hide.hideCrossHair");
            case STATUS_EFFECTS    -> AutoHideHUDConfig.bool("hide.hideStatusEffects");
            case CHAT              -> AutoHideHUDConfig.bool("hide.hideChatMessages");
            case SUBTITLES         -> false; // no config option
            // Covers HudLayer constants not listed above, so adding a layer without a case here
            // leaves it visible rather than failing to compile.
            default                -> false;
        };
    }

    /**
     * The result is the global offset plus the layer's own offset; for example, a global offset of
     * 5 and a hotbar offset of -3 give 2.
     */
    public int offsetX(HudLayer layer) {
        int g = AutoHideHUDConfig.i("position.globalOffsetX");
        return switch (layer) {
            case HOTBAR              -> g + AutoHideHUDConfig.i("position.hotbarOffsetX");
            case SELECTED_ITEM_NAME  -> g + AutoHideHUDConfig.i("position.selectedItemNameOffsetX");
            case HEALTH              -> g + AutoHideHUDConfig.i("position.healthBarOffsetX");
            case ARMOR               -> g + AutoHideHUDConfig.i("position.armorOffsetX");
            case FOOD                -> g + AutoHideHUDConfig.i("position.foodOffsetX");
            case MOUNT_HEALTH        -> g + AutoHideHUDConfig.i("position.vehicleHealthOffsetX");
            case AIR                 -> g + AutoHideHUDConfig.i("position.airOffsetX");
            case EXPERIENCE_LEVEL    -> g + AutoHideHUDConfig.i("position.experienceLevelOffsetX");
            case CONTEXTUAL_INFO_BAR -> g + AutoHideHUDConfig.i("position.contextualInfoBarOffsetX");
            // These three layers ignore the global offset, so moving the global position leaves
            // the crosshair, status effects and chat where they are.
            case CROSSHAIR           -> AutoHideHUDConfig.i("position.crosshairOffsetX");
            case STATUS_EFFECTS      -> AutoHideHUDConfig.i("position.statusEffectsOffsetX");
            case CHAT                -> AutoHideHUDConfig.i("position.chatOffsetX");
            // Unlisted layers get no shift at all, not even the global one.
            default                  -> 0;
        };
    }

    /**
     * Follows the same rules as offsetX, using the Y keys.
     */
    public int offsetY(HudLayer layer) {
        int g = AutoHideHUDConfig.i("position.globalOffsetY");
        return switch (layer) {
            case HOTBAR              -> g + AutoHideHUDConfig.i("position.hotbarOffsetY");
            case SELECTED_ITEM_NAME  -> g + AutoHideHUDConfig.i("position.selectedItemNameOffsetY");
            case HEALTH              -> g + AutoHideHUDConfig.i("position.healthBarOffsetY");
            case ARMOR               -> g + AutoHideHUDConfig.i("position.armorOffsetY");
            case FOOD                -> g + AutoHideHUDConfig.i("position.foodOffsetY");
            case MOUNT_HEALTH        -> g + AutoHideHUDConfig.i("position.vehicleHealthOffsetY");
            case AIR                 -> g + AutoHideHUDConfig.i("position.airOffsetY");
            case EXPERIENCE_LEVEL    -> g + AutoHideHUDConfig.i("position.experienceLevelOffsetY");
            case CONTEXTUAL_INFO_BAR -> g + AutoHideHUDConfig.i("position.contextualInfoBarOffsetY");
            case CROSSHAIR           -> AutoHideHUDConfig.i("position.crosshairOffsetY");
            case STATUS_EFFECTS      -> AutoHideHUDConfig.i("position.statusEffectsOffsetY");
            case CHAT                -> AutoHideHUDConfig.i("position.chatOffsetY");
            default                  -> 0;
        };
    }

    /**
     * Sums the global and per-layer rotation, then reduces it with Java's %, which keeps the sign
     * of the sum. For example, 300 + 90 = 390 gives 30, and -400 gives -40, so results lie
     * strictly between -360 and 360.
     */
    public int rotation(HudLayer layer) {
        int g = AutoHideHUDConfig.i("rotation.globalRotation");
        return switch (layer) {
            case HOTBAR              -> (g + AutoHideHUDConfig.i("rotation.hotbarRotation")) % 360;
            case SELECTED_ITEM_NAME  -> (g + AutoHideHUDConfig.i("rotation.selectedItemNameRotation")) % 360;
            case HEALTH              -> (g + AutoHideHUDConfig.i("rotation.healthBarRotation")) % 360;
            case ARMOR               -> (g + AutoHideHUDConfig.i("rotation.armorRotation")) % 360;
            case FOOD                -> (g + AutoHideHUDConfig.i("rotation.foodRotation")) % 360;
            case MOUNT_HEALTH        -> (g + AutoHideHUDConfig.i("rotation.vehicleHealthRotation")) % 360;
            case AIR                 -> (g + AutoHideHUDConfig.i("rotation.airRotation")) % 360;
            case EXPERIENCE_LEVEL    -> (g + AutoHideHUDConfig.i("rotation.experienceLevelRotation")) % 360;
            case CONTEXTUAL_INFO_BAR -> (g + AutoHideHUDConfig.i("rotation.contextualInfoBarRotation")) % 360;
            // These layers take the remainder of their own rotation only, without the global term.
            case CROSSHAIR           -> AutoHideHUDConfig.i("rotation.crosshairRotation") % 360;
            case STATUS_EFFECTS      -> AutoHideHUDConfig.i("rotation.statusEffectsRotation") % 360;
            case CHAT                -> AutoHideHUDConfig.i("rotation.chatRotation") % 360;
            default                  -> 0;
        };
    }

    /**
     * Matches rawId against the configured list with List.contains, i.e. by exact, case-sensitive
     * string equality. No trimming or normalising is done here.
     */
    public boolean isAdditionalLayerHidden(String rawId) {
        return AutoHideHUDConfig.list("hide.additionalLayerIds").contains(rawId);
    }

    /**
     * Raw global values for callers that apply them separately. Only the rotation is reduced by %
     * 360, the same way the per-layer rotations are.
     */
    public int globalOffsetX()    { return AutoHideHUDConfig.i("position.globalOffsetX"); }
    public int globalOffsetY()    { return AutoHideHUDConfig.i("position.globalOffsetY"); }
    public int globalRotation()   { return AutoHideHUDConfig.i("rotation.globalRotation") % 360; }

    /**
     * Read separately from shouldHide because the sleep overlay has no HudLayer constant.
     */
    public boolean sleepOverlayHideEnabled() {
        return AutoHideHUDConfig.bool("hide.hideSleepOverlay");
    }
}
