/*
 * Maps each HUD layer to its settings by reading named options through the statically imported
 * config accessors: whether to hide it, its X and Y offsets, and its rotation. Nothing is cached,
 * so each call reflects the config as it is at that moment. Nine layers, from the hotbar to the
 * contextual info bar, add the global offset and rotation to their own values. The crosshair,
 * status effects and chat use only their own values. Extra layers are matched by raw id against a
 * configurable list.
 */
package neoforge.com.krookedlilly.autohidehud.core;

import static neoforge.com.krookedlilly.autohidehud.config.AutoHideHUDConfig.bool;
import static neoforge.com.krookedlilly.autohidehud.config.AutoHideHUDConfig.i;
import static neoforge.com.krookedlilly.autohidehud.config.AutoHideHUDConfig.list;

import neoforge.com.krookedlilly.autohidehud.platform.HudLayer;

public final class HudLayerController {

    /** Returns true if this layer's visibility is toggled off in config. */
    public boolean shouldHide(HudLayer layer) {
        // Each layer has its own boolean key. SUBTITLES and any layer not listed fall through to
        // false, so they are never hidden by this method.
        return switch (layer) {
            case HOTBAR                -> bool("hide.hideHotbar");
            case SELECTED_ITEM_NAME    -> bool("hide.hideSelectedItemName");
            case HEALTH                -> bool("hide.hideHealthBar");
            case ARMOR                 -> bool("hide.hideArmorLevel");
            case FOOD                  -> bool("hide.hideFoodLevel");
            case MOUNT_HEALTH          -> bool("hide.hideVehicleHealth");
            case AIR                   -> bool("hide.hideAirLevel");
            case EXPERIENCE_LEVEL      -> bool("hide.hideExperienceLevel");
            case CONTEXTUAL_INFO_BAR   -> bool("hide.hideContextualInfoBar");
            case CROSSHAIR             -> bool("hide.hideCrossHair");
            case STATUS_EFFECTS        -> bool("hide.hideStatusEffects");
            case CHAT                  -> bool("hide.hideChatMessages");
            case SUBTITLES       -> false;
            default                    -> false;
        };
    }

    /**
     * The global offset is read once and shared by every branch. For example, global 10 and hotbar
     * 5 give 15, while a crosshair offset of 5 stays 5 whatever the global value is.
     */
    public int offsetX(HudLayer layer) {
        int global = i("position.globalOffsetX");
        return switch (layer) {
            case HOTBAR                -> global + i("position.hotbarOffsetX");
            case SELECTED_ITEM_NAME    -> global + i("position.selectedItemNameOffsetX");
            case HEALTH                -> global + i("position.healthBarOffsetX");
            case ARMOR                 -> global + i("position.armorOffsetX");
            case FOOD                  -> global + i("position.foodOffsetX");
            case MOUNT_HEALTH          -> global + i("position.vehicleHealthOffsetX");
            case AIR                   -> global + i("position.airOffsetX");
            case EXPERIENCE_LEVEL      -> global + i("position.experienceLevelOffsetX");
            case CONTEXTUAL_INFO_BAR   -> global + i("position.contextualInfoBarOffsetX");
            // The crosshair, status effects and chat skip the global offset, so moving the whole
            // HUD leaves them where they are.
            case CROSSHAIR             -> i("position.crosshairOffsetX");
            case STATUS_EFFECTS        -> i("position.statusEffectsOffsetX");
            case CHAT                  -> i("position.chatOffsetX");
            // Layers without a mapping get no shift.
            default                    -> 0;
        };
    }

    /**
     * Mirrors offsetX on the vertical axis, using the same split between layers that add the
     * global offset and layers that do not.
     */
    public int offsetY(HudLayer layer) {
        int global = i("position.globalOffsetY");
        return switch (layer) {
            case HOTBAR                -> global + i("position.hotbarOffsetY");
            case SELECTED_ITEM_NAME    -> global + i("position.selectedItemNameOffsetY");
            case HEALTH                -> global + i("position.healthBarOffsetY");
            case ARMOR                 -> global + i("position.armorOffsetY");
            case FOOD                  -> global + i("position.foodOffsetY");
            case MOUNT_HEALTH          -> global + i("position.vehicleHealthOffsetY");
            case AIR                   -> global + i("position.airOffsetY");
            case EXPERIENCE_LEVEL      -> global + i("position.experienceLevelOffsetY");
            case CONTEXTUAL_INFO_BAR   -> global + i("position.contextualInfoBarOffsetY");
            case CROSSHAIR             -> i("position.crosshairOffsetY");
            case STATUS_EFFECTS        -> i("position.statusEffectsOffsetY");
            case CHAT                  -> i("position.chatOffsetY");
            default                    -> 0;
        };
    }

    /**
     * The global rotation and the layer's own rotation are added, then reduced with Java's
     * remainder, which keeps the sign of the sum. For example, 350 + 20 gives 10, while -30 + 10
     * gives -20 rather than 340.
     */
    public int rotation(HudLayer layer) {
        int globalRotation = i("rotation.globalRotation");
        return switch (layer) {
            case HOTBAR                -> (globalRotation + i("rotation.hotbarRotation")) % 360;
            case SELECTED_ITEM_NAME    -> (globalRotation + i("rotation.selectedItemNameRotation")) % 360;
            case HEALTH                -> (globalRotation + i("rotation.healthBarRotation")) % 360;
            case ARMOR                 -> (globalRotation + i("rotation.armorRotation")) % 360;
            case FOOD                  -> (globalRotation + i("rotation.foodRotation")) % 360;
            case MOUNT_HEALTH          -> (globalRotation + i("rotation.vehicleHealthRotation")) % 360;
            case AIR                   -> (globalRotation + i("rotation.airRotation")) % 360;
            case EXPERIENCE_LEVEL      -> (globalRotation + i("rotation.experienceLevelRotation")) % 360;
            case CONTEXTUAL_INFO_BAR   -> (globalRotation + i("rotation.contextualInfoBarRotation")) % 360;
            // Only the layer's own rotation applies here, as with the offsets.
            case CROSSHAIR             -> i("rotation.crosshairRotation") % 360;
            case STATUS_EFFECTS        -> i("rotation.statusEffectsRotation") % 360;
            case CHAT                  -> i("rotation.chatRotation") % 360;
            default                    -> 0;
        };
    }

    /** Returns true if the given rawId is in the additionalLayerIds config list. */
    public boolean isAdditionalLayerHidden(String rawId) {
        // Hiding by id is a membership test on the raw id string, so an id must match an entry in
        // the list exactly.
        return list("hide.additionalLayerIds").contains(rawId);
    }

    /**
     * These return only the global parts, without any per-layer value added.
     */
    public int  globalOffsetX()           { return i("position.globalOffsetX"); }
    public int  globalOffsetY()           { return i("position.globalOffsetY"); }
    /**
     * The global rotation is reduced the same way as in rotation(), so it can be negative.
     */
    public int  globalRotation()          { return i("rotation.globalRotation") % 360; }

    /**
     * Sleep overlay hiding is a separate flag and is not tied to any HudLayer value.
     */
    public boolean sleepOverlayHideEnabled() { return bool("hide.hideSleepOverlay"); }
}
