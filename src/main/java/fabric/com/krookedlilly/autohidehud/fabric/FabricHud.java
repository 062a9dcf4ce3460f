/*
 * Wraps each vanilla HUD element, a fixed set of AppleSkin elements and any extra element ids
 * listed in config, so that each time a layer draws it first asks a HudLayerController whether to
 * hide it and how far to shift or rotate it. register installs the wrappers through the Fabric HUD
 * registry. At render time, renderLayer or renderAdditional works out that state and hands the
 * original draw to renderWrapped, which applies the pose transform and closes the layer. The
 * subtitles layer is the exception: its hiding comes from sleepOverlayShouldHide, which keeps one
 * flag across frames.
 */
package fabric.com.krookedlilly.autohidehud.fabric;

import fabric.com.krookedlilly.autohidehud.AutoHideHUD;
import fabric.com.krookedlilly.autohidehud.config.AutoHideHUDConfig;
import fabric.com.krookedlilly.autohidehud.core.HudLayerController;
import fabric.com.krookedlilly.autohidehud.platform.HudLayer;
import fabric.com.krookedlilly.autohidehud.platform.HudLayerBridge;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.Identifier;

import org.joml.Matrix3x2fStack;

public final class FabricHud implements HudLayerBridge {

    private final HudLayerController controller;
    /**
     * Set while the bed-and-chat condition holds so the next subtitles render still reports
     * hidden; only sleepOverlayShouldHide reads or clears it.
     */
    private boolean wasSleeping = false;

    /**
     * Maps Fabric's vanilla element ids to this mod's layer kinds; LinkedHashMap keeps insertion
     * order, so register replaces elements in the order listed.
     */
    private static final Map<Identifier, HudLayer> VANILLA = new LinkedHashMap<>();
    static {
        VANILLA.put(VanillaHudElements.HOTBAR, HudLayer.HOTBAR);
        VANILLA.put(VanillaHudElements.HEALTH_BAR, HudLayer.HEALTH);
        VANILLA.put(VanillaHudElements.ARMOR_BAR, HudLayer.ARMOR);
        VANILLA.put(VanillaHudElements.FOOD_BAR, HudLayer.FOOD);
        VANILLA.put(VanillaHudElements.AIR_BAR, HudLayer.AIR);
        VANILLA.put(VanillaHudElements.MOUNT_HEALTH, HudLayer.MOUNT_HEALTH);
        VANILLA.put(VanillaHudElements.EXPERIENCE_LEVEL, HudLayer.EXPERIENCE_LEVEL);
        VANILLA.put(VanillaHudElements.INFO_BAR, HudLayer.CONTEXTUAL_INFO_BAR);
        VANILLA.put(VanillaHudElements.HELD_ITEM_TOOLTIP, HudLayer.SELECTED_ITEM_NAME);
        VANILLA.put(VanillaHudElements.MOB_EFFECTS, HudLayer.STATUS_EFFECTS);
        VANILLA.put(VanillaHudElements.CHAT, HudLayer.CHAT);
        VANILLA.put(VanillaHudElements.CROSSHAIR, HudLayer.CROSSHAIR);
        VANILLA.put(VanillaHudElements.SUBTITLES, HudLayer.SUBTITLES);
    }

    /**
     * Kept as strings for tryReplace, which skips ids that fail to parse or are not registered;
     * several ids share HEALTH or FOOD, so those overlays follow the hide state of the bar they
     * sit on.
     */
    private static final Map<String, HudLayer> APPLESKIN = new LinkedHashMap<>();
    static {
        APPLESKIN.put("appleskin:health_offset", HudLayer.HEALTH);
        APPLESKIN.put("appleskin:health_restored", HudLayer.HEALTH);
        APPLESKIN.put("appleskin:hunger_restored", HudLayer.FOOD);
        APPLESKIN.put("appleskin:food_offset", HudLayer.FOOD);
        APPLESKIN.put("appleskin:saturation_level", HudLayer.FOOD);
        APPLESKIN.put("appleskin:exhaustion_level", HudLayer.FOOD);
    }

    public FabricHud() {
        this.controller = new HudLayerController();
    }

    @Override
    public void register() {
        for (Map.Entry<Identifier, HudLayer> e : VANILLA.entrySet()) {
            final HudLayer hl = e.getValue();
            HudElementRegistry.replaceElement(e.getKey(), original -> (guiGraphics, deltaTracker) ->
                renderLayer(hl, original, guiGraphics, deltaTracker));
        }

        for (Map.Entry<String, HudLayer> e : APPLESKIN.entrySet()) {
            final HudLayer hl = e.getValue();
            tryReplace(e.getKey(), original -> (guiGraphics, deltaTracker) ->
                renderLayer(hl, original, guiGraphics, deltaTracker));
        }

        // The extra id list is read only when register runs, so ids added to config later get no
        // wrapper; each wrapper keeps its raw id string for the per-frame hidden lookup.
        for (String rawId : AutoHideHUDConfig.list("hide.additionalLayerIds")) {
            tryReplace(rawId, original -> (guiGraphics, deltaTracker) ->
                renderAdditional(rawId, original, guiGraphics, deltaTracker));
        }
    }

    private void renderLayer(HudLayer hl, HudElement original,
            GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker) {
        // Subtitles ignore controller.shouldHide and hide only under the bed-and-chat rule.
        final boolean hide = hl == HudLayer.SUBTITLES ? sleepOverlayShouldHide() : controller.shouldHide(hl);
        final int offX = controller.offsetX(hl);
        final int offY = controller.offsetY(hl);
        final int rot = controller.rotation(hl);
        // beginLayer must be matched by endLayer; renderWrapped calls endLayer in a finally block
        // so the pair closes even if the original draw throws.
        AutoHideHUD.beginLayer(hl, hide);
        renderWrapped(original, guiGraphics, deltaTracker, offX, offY, rot);
    }

    private void renderAdditional(String rawId, HudElement original,
            GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker) {
        final boolean hide = controller.isAdditionalLayerHidden(rawId);
        // Extra layers move only while hidden, and then by the global offset and rotation rather
        // than a per-layer value; visible ones draw untouched.
        final int offX = hide ? controller.globalOffsetX() : 0;
        final int offY = hide ? controller.globalOffsetY() : 0;
        final int rot = hide ? controller.globalRotation() : 0;
        AutoHideHUD.beginLayer(HudLayer.OTHER, hide);
        renderWrapped(original, guiGraphics, deltaTracker, offX, offY, rot);
    }

    private static void renderWrapped(HudElement original, GuiGraphicsExtractor guiGraphics,
            DeltaTracker deltaTracker, int offX, int offY, int rot) {
        boolean pushed = false;
        // With no offset and no rotation the pose stack is left alone, so nothing needs popping
        // afterwards.
        if (offX != 0 || offY != 0 || rot != 0) {
            Matrix3x2fStack pose = guiGraphics.pose();
            pose.pushMatrix();
            if (rot != 0) {
                // Rotation pivots on the centre of the GUI-scaled window: shift by offset plus
                // centre, rotate, shift back by the centre; for a 480 by 270 window the pivot is
                // (240, 135) and the offset moves the result in screen space, unrotated.
                int cx = Minecraft.getInstance().getWindow().getGuiScaledWidth() / 2;
                int cy = Minecraft.getInstance().getWindow().getGuiScaledHeight() / 2;
                pose.translate(offX + cx, offY + cy);
                pose.rotate((float) Math.toRadians(rot));
                pose.translate(-cx, -cy);
            } else {
                pose.translate(offX, offY);
            }
            pushed = true;
        }
        try {
            original.extractRenderState(guiGraphics, deltaTracker);
        } finally {
            if (pushed) guiGraphics.pose().popMatrix();
            AutoHideHUD.endLayer();
        }
    }

    private static void tryReplace(String rawId, Function<HudElement, HudElement> replacer) {
        // tryParse yields null for a malformed id, which is logged and skipped instead of failing
        // registration.
        Identifier id = Identifier.tryParse(rawId);
        if (id == null) {
            AutoHideHUD.LOGGER.warn("[AutoHideHUD/Fabric] Skipping unparseable HUD layer id '{}'", rawId);
            return;
        }

        try {
            HudElementRegistry.replaceElement(id, replacer);
        } catch (IllegalArgumentException e) {
            // Best-effort at register-time; unknown layers are skipped.
            AutoHideHUD.LOGGER.info(
                "[AutoHideHUD/Fabric] HUD layer '{}' not present at init; skipping (register-time best-effort).",
                rawId);
        }
    }

    private boolean sleepOverlayShouldHide() {
        // Returns false at once when the option is off, leaving wasSleeping as it was.
        if (!controller.sleepOverlayHideEnabled()) return false;
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        // Hide while the chat screen is open in bed, and once more on the first frame after leaving it.
        if (player != null
                && minecraft.gui.screen() instanceof ChatScreen
                && player.getBedOrientation() != null) {
            wasSleeping = true;
            return true;
        } else if (wasSleeping) {
            wasSleeping = false;
            return true;
        }

        return false;
    }

}
