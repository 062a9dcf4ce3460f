/*
 * Lists every configuration option as an immutable table of Option records, grouped into the
 * sections general, hide, reveal, position, rotation and dataServer. Each record carries what a
 * store needs to register the entry: the two path parts, the value type, a default, numeric
 * bounds, a translation key and a human-readable comment. AutoHideHUDConfig.bind walks OPTIONS in
 * list order, joins section and key into a path, and uses the type to choose which store method
 * receives the default and bounds. Nothing here reads or saves values; the class only describes
 * them.
 */
package fabric.com.krookedlilly.autohidehud.config;

import java.util.List;

/**
 * Canonical config schema shared by all platform ConfigStore implementations.
 * Each option is addressed by its "section.key" path.
 */
public final class ConfigSchema {

    /**
     * Selects the store method that bind calls: BOOL, STRING and STRING_LIST pass only the
     * default, while INT and DOUBLE also pass min and max. A constant added here without a
     * matching case in bind's switch gets no map entry, and reading its path then throws
     * IllegalStateException.
     */
    public enum Type {BOOL, INT, DOUBLE, STRING, STRING_LIST}

    /**
     * def is typed Object and must match type exactly, because bind casts it: BOOL needs a
     * Boolean, INT an Integer, DOUBLE a Double, STRING a String and STRING_LIST a List. Writing 1
     * instead of 1.0 for a DOUBLE boxes to Integer and throws ClassCastException during bind. min
     * and max are doubles for every type and are read only for INT and DOUBLE, with bind narrowing
     * them to int for INT; other types set both to 0. For example ticksBeforeHiding passes 1 and
     * Integer.MAX_VALUE, which become 1.0 and 2147483647.0 and convert back without loss.
     */
    public record Option(String section, String key, Type type, Object def, double min, double max,
                         String translationKey, String comment) {
    }

    /**
     * List.of makes the table unmodifiable and rejects null elements, so no option can be added at
     * run time. bind reads it in order, and if two entries shared a section and key, the later
     * would overwrite the earlier in bind's HashMap. As a worked number, the ticksBeforeHiding
     * default of 100 ticks is 5 seconds at 20 ticks per second. Offsets span -500 to 500,
     * rotations 0 to 360 degrees, and playerDataServerPort 1 to 65535, the usable TCP port range.
     * fadeOutSpeed is a DOUBLE whose upper bound is Integer.MAX_VALUE.
     */
    public static final List<Option> OPTIONS = List.of(
            // General
            new Option("general", "enableAutoHiding", Type.BOOL, true, 0, 0,
                    "autohidehud.configuration.enableAutoHiding", "Enable auto hiding"),
            new Option("general", "ticksBeforeHiding", Type.INT, 100, 1, Integer.MAX_VALUE,
                    "autohidehud.configuration.ticksBeforeHiding",
                    "How long in game ticks before hiding (20 ticks = 1 sec)"),
            new Option("general", "fadeOutSpeed", Type.DOUBLE, 1.0, 0.0, Integer.MAX_VALUE,
                    "autohidehud.configuration.fadeOutSpeed", "Fade out duration in seconds"),
            new Option("general", "targetOpacity", Type.DOUBLE, 0.0, 0.0, 1.0,
                    "autohidehud.configuration.targetOpacity", "The final opacity of the hud elements"),

            // Hide
            new Option("hide", "hideHotbar", Type.BOOL, true, 0, 0,
                    "autohidehud.configuration.hideHotbar", "Hides the hotbar"),
            new Option("hide", "hideSelectedItemName", Type.BOOL, true, 0, 0,
                    "autohidehud.configuration.hideSelectedItemName", "Hides the selected hotbar item name"),
            new Option("hide", "hideArmorLevel", Type.BOOL, true, 0, 0,
                    "autohidehud.configuration.hideArmorLevel", "Hides the player armor"),
            new Option("hide", "hideHealthBar", Type.BOOL, true, 0, 0,
                    "autohidehud.configuration.hideHealthBar", "Hides the player health"),
            new Option("hide", "hideVehicleHealth", Type.BOOL, true, 0, 0,
                    "autohidehud.configuration.hideVehicleHealth", "Hides the vehicle health"),
            new Option("hide", "hideFoodLevel", Type.BOOL, true, 0, 0,
                    "autohidehud.configuration.hideFoodLevel", "Hides the player food level"),
            new Option("hide", "hideAirLevel", Type.BOOL, true, 0, 0,
                    "autohidehud.configuration.hideAirLevel", "Hides the player air level"),
            new Option("hide", "hideExperienceLevel", Type.BOOL, true, 0, 0,
                    "autohidehud.configuration.hideExperienceLevel", "Hides the player level"),
            new Option("hide", "hideContextualInfoBar", Type.BOOL, true, 0, 0,
                    "autohidehud.configuration.hideContextualInfoBar", "Hides the contextual bar (experience progress and player nav)"),
            new Option("hide", "hideCrossHair", Type.BOOL, true, 0, 0,
                    "autohidehud.configuration.hideCrossHair", "Hides the crosshairs"),
            new Option("hide", "hideStatusEffects", Type.BOOL, true, 0, 0,
                    "autohidehud.configuration.hideStatusEffects", "Hides the player status effects"),
            new Option("hide", "hideChatMessages", Type.BOOL, true, 0, 0,
                    "autohidehud.configuration.hideChatMessages", "Hides the chat messages"),
            new Option("hide", "hideSleepOverlay", Type.BOOL, true, 0, 0,
                    "autohidehud.configuration.hideSleepOverlay", "Hides the sleep overlay while in bed"),
            new Option("hide", "additionalLayerIds", Type.STRING_LIST, List.of(), 0, 0,
                    "autohidehud.configuration.additionalLayerIds", "A list of custom GUI layer ids to hide"),

            // Reveal
            new Option("reveal", "revealWhenPlayerHealthChangedBelow", Type.INT, 50, 0, 100,
                    "autohidehud.configuration.revealWhenPlayerHealthChangedBelow",
                    "Reveals the HUD while player health is below % (0 = disabled)"),
            new Option("reveal", "revealWhenPlayerFoodChangedBelow", Type.INT, 50, 0, 100,
                    "autohidehud.configuration.revealWhenPlayerFoodChangedBelow",
                    "Reveals the HUD while player food is below % (0 = disabled)"),
            new Option("reveal", "revealWhenVehicleHealthChangedBelow", Type.INT, 50, 0, 100,
                    "autohidehud.configuration.revealWhenVehicleHealthChangedBelow",
                    "Reveals the HUD while mount health is below % (0 = disabled)"),
            new Option("reveal", "revealWhenPlayerAirChangedBelow", Type.INT, 50, 0, 100,
                    "autohidehud.configuration.revealWhenPlayerAirChangedBelow",
                    "Reveals the HUD while player air is below % (0 = disabled)"),
            new Option("reveal", "revealOnSelectedHotbarDurabilityChange", Type.INT, 15, 0, 100,
                    "autohidehud.configuration.revealOnSelectedHotbarDurabilityChange",
                    "Reveals the HUD when selected hotbar item durability is below % (0 = disabled)"),
            new Option("reveal", "revealOnPlayerExperienceLevelChange", Type.INT, 1, 0, Integer.MAX_VALUE,
                    "autohidehud.configuration.revealOnPlayerExperienceLevelChange",
                    "Temp reveals the HUD when player experience level changes and is a multiple of value (0 = disabled)"),
            new Option("reveal", "revealOnPlayerExperienceProgressChange", Type.BOOL, true, 0, 0,
                    "autohidehud.configuration.revealOnPlayerExperienceProgressChange",
                    "Temp reveals the HUD when player experience progress changes"),
            new Option("reveal", "revealOnPlayerArmorChange", Type.BOOL, true, 0, 0,
                    "autohidehud.configuration.revealOnPlayerArmorChange",
                    "Temp reveals the HUD when player armour changes"),
            new Option("reveal", "revealOnPlayerHotbarSlotChange", Type.BOOL, true, 0, 0,
                    "autohidehud.configuration.revealOnPlayerHotbarSlotChange",
                    "Temp reveals the HUD when selected hotbar slot changes"),
            new Option("reveal", "returnToStateFromMenu", Type.BOOL, true, 0, 0,
                    "autohidehud.configuration.returnToStateFromMenu",
                    "When closing a menu, should the HUD instantly fade if it was hidden before the menu was opened?"),
            new Option("reveal", "revealIfInCreative", Type.BOOL, true, 0, 0,
                    "autohidehud.configuration.revealIfInCreative", "Reveals the HUD while in creative mode"),

            // Position — Global offsets (all core HUD elements)
            new Option("position", "globalOffsetX", Type.INT, 0, -500, 500,
                    "autohidehud.configuration.globalOffsetX",
                    "Global X offset applied to all core HUD elements (hotbar, health, armor, food, air, vehicle health, xp level, contextual info bar, selected item name)"),
            new Option("position", "globalOffsetY", Type.INT, 0, -500, 500,
                    "autohidehud.configuration.globalOffsetY",
                    "Global Y offset applied to all core HUD elements (positive moves down toward bottom of screen)"),

            // Position — Per-element core elements; offset added on top of global
            new Option("position", "hotbarOffsetX", Type.INT, 0, -500, 500,
                    "autohidehud.configuration.hotbarOffsetX", "Per-element X offset added on top of global"),
            new Option("position", "hotbarOffsetY", Type.INT, 0, -500, 500,
                    "autohidehud.configuration.hotbarOffsetY", "Per-element Y offset added on top of global"),
            new Option("position", "healthBarOffsetX", Type.INT, 0, -500, 500,
                    "autohidehud.configuration.healthBarOffsetX", "Per-element X offset added on top of global; also applied to AppleSkin health overlays"),
            new Option("position", "healthBarOffsetY", Type.INT, 0, -500, 500,
                    "autohidehud.configuration.healthBarOffsetY", "Per-element Y offset added on top of global; also applied to AppleSkin health overlays"),
            new Option("position", "armorOffsetX", Type.INT, 0, -500, 500,
                    "autohidehud.configuration.armorOffsetX", "Per-element X offset added on top of global"),
            new Option("position", "armorOffsetY", Type.INT, 0, -500, 500,
                    "autohidehud.configuration.armorOffsetY", "Per-element Y offset added on top of global"),
            new Option("position", "foodOffsetX", Type.INT, 0, -500, 500,
                    "autohidehud.configuration.foodOffsetX", "Per-element X offset added on top of global; also applied to AppleSkin food/saturation overlays"),
            new Option("position", "foodOffsetY", Type.INT, 0, -500, 500,
                    "autohidehud.configuration.foodOffsetY", "Per-element Y offset added on top of global; also applied to AppleSkin food/saturation overlays"),
            new Option("position", "airOffsetX", Type.INT, 0, -500, 500,
                    "autohidehud.configuration.airOffsetX", "Per-element X offset added on top of global"),
            new Option("position", "airOffsetY", Type.INT, 0, -500, 500,
                    "autohidehud.configuration.airOffsetY", "Per-element Y offset added on top of global"),
            new Option("position", "vehicleHealthOffsetX", Type.INT, 0, -500, 500,
                    "autohidehud.configuration.vehicleHealthOffsetX", "Per-element X offset added on top of global"),
            new Option("position", "vehicleHealthOffsetY", Type.INT, 0, -500, 500,
                    "autohidehud.configuration.vehicleHealthOffsetY", "Per-element Y offset added on top of global"),
            new Option("position", "experienceLevelOffsetX", Type.INT, 0, -500, 500,
                    "autohidehud.configuration.experienceLevelOffsetX", "Per-element X offset added on top of global"),
            new Option("position", "experienceLevelOffsetY", Type.INT, 0, -500, 500,
                    "autohidehud.configuration.experienceLevelOffsetY", "Per-element Y offset added on top of global"),
            new Option("position", "contextualInfoBarOffsetX", Type.INT, 0, -500, 500,
                    "autohidehud.configuration.contextualInfoBarOffsetX", "Per-element X offset added on top of global; also applied to the contextual info bar background"),
            new Option("position", "contextualInfoBarOffsetY", Type.INT, 0, -500, 500,
                    "autohidehud.configuration.contextualInfoBarOffsetY", "Per-element Y offset added on top of global; also applied to the contextual info bar background"),
            new Option("position", "selectedItemNameOffsetX", Type.INT, 0, -500, 500,
                    "autohidehud.configuration.selectedItemNameOffsetX", "Per-element X offset added on top of global"),
            new Option("position", "selectedItemNameOffsetY", Type.INT, 0, -500, 500,
                    "autohidehud.configuration.selectedItemNameOffsetY", "Per-element Y offset added on top of global"),

            // Position — Non-core elements; global offset does NOT apply
            new Option("position", "statusEffectsOffsetX", Type.INT, 0, -500, 500,
                    "autohidehud.configuration.statusEffectsOffsetX", "X offset for status effects (top-right cluster); global offset does NOT apply"),
            new Option("position", "statusEffectsOffsetY", Type.INT, 0, -500, 500,
                    "autohidehud.configuration.statusEffectsOffsetY", "Y offset for status effects (top-right cluster); global offset does NOT apply"),
            new Option("position", "chatOffsetX", Type.INT, 0, -500, 500,
                    "autohidehud.configuration.chatOffsetX", "X offset for chat; global offset does NOT apply"),
            new Option("position", "chatOffsetY", Type.INT, 0, -500, 500,
                    "autohidehud.configuration.chatOffsetY", "Y offset for chat; global offset does NOT apply"),
            new Option("position", "crosshairOffsetX", Type.INT, 0, -500, 500,
                    "autohidehud.configuration.crosshairOffsetX", "X offset for crosshair; global offset does NOT apply"),
            new Option("position", "crosshairOffsetY", Type.INT, 0, -500, 500,
                    "autohidehud.configuration.crosshairOffsetY", "Y offset for crosshair; global offset does NOT apply"),

            // Rotation — Global applies to all core elements
            new Option("rotation", "globalRotation", Type.INT, 0, 0, 360,
                    "autohidehud.configuration.globalRotation", "Global rotation (degrees) applied to all core HUD elements"),

            // Rotation — Per-element core elements; added on top of global
            new Option("rotation", "hotbarRotation", Type.INT, 0, 0, 360,
                    "autohidehud.configuration.hotbarRotation", "Per-element rotation added on top of global"),
            new Option("rotation", "healthBarRotation", Type.INT, 0, 0, 360,
                    "autohidehud.configuration.healthBarRotation", "Per-element rotation added on top of global; also applied to AppleSkin health overlays"),
            new Option("rotation", "armorRotation", Type.INT, 0, 0, 360,
                    "autohidehud.configuration.armorRotation", "Per-element rotation added on top of global"),
            new Option("rotation", "foodRotation", Type.INT, 0, 0, 360,
                    "autohidehud.configuration.foodRotation", "Per-element rotation added on top of global; also applied to AppleSkin food/saturation overlays"),
            new Option("rotation", "airRotation", Type.INT, 0, 0, 360,
                    "autohidehud.configuration.airRotation", "Per-element rotation added on top of global"),
            new Option("rotation", "vehicleHealthRotation", Type.INT, 0, 0, 360,
                    "autohidehud.configuration.vehicleHealthRotation", "Per-element rotation added on top of global"),
            new Option("rotation", "experienceLevelRotation", Type.INT, 0, 0, 360,
                    "autohidehud.configuration.experienceLevelRotation", "Per-element rotation added on top of global"),
            new Option("rotation", "contextualInfoBarRotation", Type.INT, 0, 0, 360,
                    "autohidehud.configuration.contextualInfoBarRotation", "Per-element rotation added on top of global; also applied to the contextual info bar background"),
            new Option("rotation", "selectedItemNameRotation", Type.INT, 0, 0, 360,
                    "autohidehud.configuration.selectedItemNameRotation", "Per-element rotation added on top of global"),

            // Rotation — Non-core elements; global rotation does NOT apply
            new Option("rotation", "statusEffectsRotation", Type.INT, 0, 0, 360,
                    "autohidehud.configuration.statusEffectsRotation", "Rotation for status effects; global rotation does NOT apply"),
            new Option("rotation", "chatRotation", Type.INT, 0, 0, 360,
                    "autohidehud.configuration.chatRotation", "Rotation for chat; global rotation does NOT apply"),
            new Option("rotation", "crosshairRotation", Type.INT, 0, 0, 360,
                    "autohidehud.configuration.crosshairRotation", "Rotation for crosshair; global rotation does NOT apply"),

            // Data Server
            new Option("dataServer", "autoStartPlayerDataServer", Type.BOOL, false, 0, 0,
                    "autohidehud.configuration.autoStartPlayerDataServer",
                    "Should the data server start automatically when in a world"),
            new Option("dataServer", "playerDataServerPort", Type.INT, 25922, 1, 65535,
                    "autohidehud.configuration.playerDataServerPort",
                    "Specifies the data server port number. Changing this while connected will also set the port "
                            + "of the companion app. Otherwise, you will need to manually set it. (Requires companion to be restarted)"),
            new Option("dataServer", "playerDataServerTickRate", Type.INT, 1, 1, Integer.MAX_VALUE,
                    "autohidehud.configuration.playerDataServerTickRate",
                    "How often will the data server send updates to the companion app in game ticks (20 ticks = 1 sec)"),
            new Option("dataServer", "showPosition", Type.BOOL, true, 0, 0,
                    "autohidehud.configuration.showPosition", "Displays the player's position on the companion app"),
            new Option("dataServer", "showFacing", Type.BOOL, true, 0, 0,
                    "autohidehud.configuration.showFacing",
                    "Displays the player's facing (North, East, South, West) on the companion app"),
            new Option("dataServer", "showArmorLevel", Type.BOOL, true, 0, 0,
                    "autohidehud.configuration.showArmorLevel", "Displays the player's armor level on the companion app"),
            new Option("dataServer", "showHealth", Type.BOOL, true, 0, 0,
                    "autohidehud.configuration.showHealth", "Displays the player's health on the companion app"),
            new Option("dataServer", "showHealthWarning", Type.INT, 30, 0, 100,
                    "autohidehud.configuration.showHealthWarning",
                    "Displays a low health warning on the companion app if players health is below % (0 = disabled)"),
            new Option("dataServer", "showVehicleHealth", Type.BOOL, true, 0, 0,
                    "autohidehud.configuration.showVehicleHealth", "Displays the player's mount health on the companion app"),
            new Option("dataServer", "showFoodLevel", Type.BOOL, true, 0, 0,
                    "autohidehud.configuration.showFoodLevel", "Displays the player's food level on the companion app"),
            new Option("dataServer", "showSaturationLevel", Type.BOOL, true, 0, 0,
                    "autohidehud.configuration.showSaturationLevel", "Displays the player's food saturation on the companion app"),
            new Option("dataServer", "showAirLevel", Type.BOOL, true, 0, 0,
                    "autohidehud.configuration.showAirLevel", "Displays the player's remaining air on the companion app"),
            new Option("dataServer", "showExperienceLevel", Type.BOOL, true, 0, 0,
                    "autohidehud.configuration.showExperienceLevel", "Displays the player's level on the companion app"),
            new Option("dataServer", "showExperienceProgress", Type.BOOL, true, 0, 0,
                    "autohidehud.configuration.showExperienceProgress", "Displays the player's experience progress on the companion app"),
            new Option("dataServer", "showStatusEffects", Type.BOOL, true, 0, 0,
                    "autohidehud.configuration.showStatusEffects", "Displays the player's status effects on the companion app"),
            new Option("dataServer", "showHotbarItems", Type.BOOL, true, 0, 0,
                    "autohidehud.configuration.showHotbarItems", "Displays the player's hotbar items on the companion app"),
            new Option("dataServer", "showHotbarItemsDurability", Type.BOOL, true, 0, 0,
                    "autohidehud.configuration.showHotbarItemsDurability", "Displays the player's hotbar items durability on the companion app"),
            new Option("dataServer", "showHotbarItemsDurabilityPercent", Type.BOOL, true, 0, 0,
                    "autohidehud.configuration.showHotbarItemsDurabilityPercent", "Displays the player's hotbar items durability as a % when 'Display Item Durability' is ON"),
            new Option("dataServer", "showSelectedItemLabel", Type.BOOL, false, 0, 0,
                    "autohidehud.configuration.showSelectedItemLabel", "Displays 'SELECTED' next to the selected hotbar item in addition to color highlight"),
            new Option("dataServer", "focusedBackgroundColor", Type.STRING, "#000000", 0, 0,
                    "autohidehud.configuration.focusedBackgroundColor", "Sets the companion app's background color while in focus (6-digit hex format with or without #)"),
            new Option("dataServer", "focusedBackgroundOpacity", Type.INT, 100, 0, 100,
                    "autohidehud.configuration.focusedBackgroundOpacity", "Sets the companion app's background opacity while in focus (0 = transparent)"),
            new Option("dataServer", "notFocusedBackgroundColor", Type.STRING, "#000000", 0, 0,
                    "autohidehud.configuration.notFocusedBackgroundColor", "Sets the companion app's background color while not in focus (6-digit hex format with or without #)"),
            new Option("dataServer", "notFocusedBackgroundOpacity", Type.INT, 0, 0, 100,
                    "autohidehud.configuration.notFocusedBackgroundOpacity", "Sets the companion app's background opacity while not in focus (0 = transparent)")
    );

    /**
     * The private constructor keeps the class from being instantiated, so the schema is reached
     * only through the static OPTIONS list and the nested types.
     */
    private ConfigSchema() {}
}
