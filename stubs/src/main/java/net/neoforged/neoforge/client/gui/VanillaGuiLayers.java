// Stand-in for NeoForge's vanilla GUI layer ids (not the real ones), in vanilla draw order.
package net.neoforged.neoforge.client.gui;

import java.util.List;

import net.minecraft.resources.Identifier;

/**
 * Lists only some vanilla layers; the game also draws others, such as the boss bar, title and tab
 * list, that have no id here.
 */
public final class VanillaGuiLayers {
    public static final Identifier CROSSHAIR = Identifier.withDefaultNamespace("crosshair");
    public static final Identifier HOTBAR = Identifier.withDefaultNamespace("hotbar");
    public static final Identifier CONTEXTUAL_INFO_BAR_BACKGROUND = Identifier.withDefaultNamespace("contextual_info_bar_background");
    public static final Identifier CONTEXTUAL_INFO_BAR = Identifier.withDefaultNamespace("contextual_info_bar");
    public static final Identifier PLAYER_HEALTH = Identifier.withDefaultNamespace("player_health");
    public static final Identifier ARMOR_LEVEL = Identifier.withDefaultNamespace("armor_level");
    public static final Identifier FOOD_LEVEL = Identifier.withDefaultNamespace("food_level");
    public static final Identifier VEHICLE_HEALTH = Identifier.withDefaultNamespace("vehicle_health");
    public static final Identifier AIR_LEVEL = Identifier.withDefaultNamespace("air_level");
    public static final Identifier SELECTED_ITEM_NAME = Identifier.withDefaultNamespace("selected_item_name");
    public static final Identifier EXPERIENCE_LEVEL = Identifier.withDefaultNamespace("experience_level");
    public static final Identifier EFFECTS = Identifier.withDefaultNamespace("effects");
    public static final Identifier CHAT = Identifier.withDefaultNamespace("chat");
    public static final Identifier SUBTITLE_OVERLAY = Identifier.withDefaultNamespace("subtitle_overlay");

    /** Every layer above, in the order the game draws them. */
    public static final List<Identifier> ALL = List.of(CROSSHAIR, HOTBAR, CONTEXTUAL_INFO_BAR_BACKGROUND,
            CONTEXTUAL_INFO_BAR, PLAYER_HEALTH, ARMOR_LEVEL, FOOD_LEVEL, VEHICLE_HEALTH, AIR_LEVEL,
            SELECTED_ITEM_NAME, EXPERIENCE_LEVEL, EFFECTS, CHAT, SUBTITLE_OVERLAY);

    private VanillaGuiLayers() {}
}
