/*
 * Names the HUD parts the mod can hide or move; OTHER covers unmapped layers.
 */
package neoforge.com.krookedlilly.autohidehud.platform;

public enum HudLayer {
    HOTBAR, HEALTH, ARMOR, FOOD, AIR, MOUNT_HEALTH, EXPERIENCE,
    EXPERIENCE_LEVEL, INFO_BAR, SELECTED_ITEM_NAME, STATUS_EFFECTS, CHAT, CROSSHAIR, SUBTITLES,
    CONTEXTUAL_INFO_BAR, OTHER
}
