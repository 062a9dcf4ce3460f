/*
 * Enumerates HUD element groups, with OTHER as the catch-all for any element outside the named
 * ones.
 */
package fabric.com.krookedlilly.autohidehud.platform;

public enum HudLayer {
    HOTBAR,
    HEALTH,
    ARMOR,
    FOOD,
    AIR,
    MOUNT_HEALTH,
    EXPERIENCE,
    EXPERIENCE_LEVEL,
    INFO_BAR,
    SELECTED_ITEM_NAME,
    STATUS_EFFECTS,
    CHAT,
    CROSSHAIR,
    SUBTITLES,
    CONTEXTUAL_INFO_BAR,
    OTHER                     // any HUD element not covered above
}
