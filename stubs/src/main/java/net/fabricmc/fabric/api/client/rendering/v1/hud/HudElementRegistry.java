// Stand-in for Fabric API's HUD element registry (not the real one): the vanilla elements in
// vanilla order, each drawing its sprite at its usual place, and the ones other mods add.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import static net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements.*;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.IntUnaryOperator;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    private static final Map<Identifier, HudElement> ELEMENTS = new LinkedHashMap<>();

    static { reset(); }

    private HudElementRegistry() {}

    public static void addLast(Identifier id, HudElement element) { ELEMENTS.put(id, element); }

    public static void replaceElement(Identifier id, Function<HudElement, HudElement> replacer) {
        HudElement original = ELEMENTS.get(id);
        if (original == null) throw new IllegalArgumentException("No HUD element registered under " + id);
        ELEMENTS.put(id, replacer.apply(original));
    }

    /** The game's HUD pass: every element in order. */
    public static void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        ELEMENTS.values().forEach(e -> e.extractRenderState(graphics, deltaTracker));
    }

    /** Back to the vanilla elements alone, as a new game start. */
    public static void reset() {
        ELEMENTS.clear();
        vanilla(CROSSHAIR, w -> w / 2 - 7, h -> h / 2 - 7);
        vanilla(HOTBAR, w -> w / 2 - 91, h -> h - 22);
        vanilla(ARMOR_BAR, w -> w / 2 - 91, h -> h - 49);
        vanilla(HEALTH_BAR, w -> w / 2 - 91, h -> h - 39);
        vanilla(FOOD_BAR, w -> w / 2 + 10, h -> h - 39);
        vanilla(AIR_BAR, w -> w / 2 + 10, h -> h - 49);
        vanilla(MOUNT_HEALTH, w -> w / 2 + 10, h -> h - 39);
        vanilla(INFO_BAR, w -> w / 2 - 91, h -> h - 29);
        vanilla(EXPERIENCE_LEVEL, w -> w / 2 - 3, h -> h - 35);
        vanilla(HELD_ITEM_TOOLTIP, w -> w / 2 - 20, h -> h - 59);
        vanilla(MOB_EFFECTS, w -> w - 25, h -> 1);
        vanilla(CHAT, w -> 2, h -> h - 48);
        vanilla(SUBTITLES, w -> w - 100, h -> h - 35);
    }

    private static void vanilla(Identifier id, IntUnaryOperator x, IntUnaryOperator y) {
        ELEMENTS.put(id, (graphics, deltaTracker) -> {
            var window = Minecraft.getInstance().getWindow();
            graphics.blitSprite(id, x.applyAsInt(window.getGuiScaledWidth()),
                    y.applyAsInt(window.getGuiScaledHeight()), 16, 9);
        });
    }
}
