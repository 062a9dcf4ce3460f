/*
 * Hooks the mod into NeoForge's client event bus so each GUI layer can be hidden or moved while it
 * draws. Client ticks and the local player joining a level are passed on to AutoHideHUD. Before a
 * layer draws, its identifier is mapped to a HudLayer, the controller supplies the hide flag,
 * offset and rotation, AutoHideHUD.beginLayer is told which layer starts, and a pose transform is
 * pushed if needed. After the layer draws, that transform is popped and endLayer is called, with
 * posePushed carrying state between the two events.
 */
package neoforge.com.krookedlilly.autohidehud.neoforge;

import neoforge.com.krookedlilly.autohidehud.AutoHideHUD;
import neoforge.com.krookedlilly.autohidehud.core.HudLayerController;
import neoforge.com.krookedlilly.autohidehud.platform.HudLayer;
import neoforge.com.krookedlilly.autohidehud.platform.HudLayerBridge;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

import org.joml.Matrix3x2fStack;

public final class NeoForgeHud implements HudLayerBridge {

    private final HudLayerController controller = new HudLayerController();
    /**
     * Set when the Pre handler pushes a matrix, so the matching Post handler pops exactly one; a
     * Pre with no transform leaves it false and Post pops nothing.
     */
    private boolean posePushed = false;
    /**
     * Remembers that the last subtitle check hid the layer because of bed and chat, giving the
     * trailing hidden call.
     */
    private boolean wasSleeping = false;

    @Override
    public void register() {
        NeoForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onClientTick(ClientTickEvent.Post event) {
        AutoHideHUD.onClientTick();
    }

    @SubscribeEvent
    public void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // The event covers any entity joining any level, so only the local player on the client
        // side counts as a join.
        if (event.getLevel().isClientSide() && event.getEntity() instanceof LocalPlayer) {
            AutoHideHUD.onJoin();
        }
    }

    @SubscribeEvent
    public void onRenderHUDPre(RenderGuiLayerEvent.Pre event) {
        Identifier id = event.getName();
        HudLayer hl = mapLayer(id);

        int offX, offY, rot;
        boolean hide;
        if (hl != null) {
            // Subtitles skip the controller's per-layer flag and follow the bed-and-chat rule
            // instead, while offset and rotation still come from the controller.
            hide = hl == HudLayer.SUBTITLES ? sleepOverlayShouldHide() : controller.shouldHide(hl);
            offX = controller.offsetX(hl);
            offY = controller.offsetY(hl);
            rot = controller.rotation(hl);
            AutoHideHUD.beginLayer(hl, hide);
        } else {
            // Unmapped layers are looked up by their full namespaced string, such as
            // "modid:layer".
            String rawId = id.toString();
            hide = controller.isAdditionalLayerHidden(rawId);
            if (hide) {
                offX = controller.globalOffsetX();
                offY = controller.globalOffsetY();
                rot = controller.globalRotation();
            } else {
                offX = offY = rot = 0;
            }
            AutoHideHUD.beginLayer(HudLayer.OTHER, hide);
        }

        // A matrix is pushed only when some value is non-zero, so untouched layers leave the pose
        // alone.
        if (offX != 0 || offY != 0 || rot != 0) {
            Matrix3x2fStack pose = event.getGuiGraphics().pose();
            pose.pushMatrix();
            if (rot != 0) {
                // Rotate around the centre of the scaled screen
                int cx = Minecraft.getInstance().getWindow().getGuiScaledWidth() / 2;
                int cy = Minecraft.getInstance().getWindow().getGuiScaledHeight() / 2;
                // Applied to a point from the last call up: move the centre to the origin, rotate,
                // move back, then shift by the offset; e.g. offX 10 and rot 90 on a 320x240 scaled
                // screen give translate(170,120), rotate, translate(-160,-120).
                pose.translate(offX + cx, offY + cy);
                pose.rotate((float) Math.toRadians(rot));
                pose.translate(-cx, -cy);
            } else {
                pose.translate(offX, offY);
            }
            posePushed = true;
        }
    }

    @SubscribeEvent
    public void onRenderHUDPost(RenderGuiLayerEvent.Post event) {
        // Popping before endLayer means the next layer starts from the pose as it was before this
        // one.
        if (posePushed) {
            event.getGuiGraphics().pose().popMatrix();
            posePushed = false;
        }
        AutoHideHUD.endLayer();
    }

    /**
     * Returns null for any identifier not listed here, which the Pre handler treats as an
     * additional layer.
     */
    private static HudLayer mapLayer(Identifier id) {
        if (id.equals(VanillaGuiLayers.HOTBAR))           return HudLayer.HOTBAR;
        if (id.equals(VanillaGuiLayers.PLAYER_HEALTH))    return HudLayer.HEALTH;
        if (id.equals(VanillaGuiLayers.ARMOR_LEVEL))      return HudLayer.ARMOR;
        if (id.equals(VanillaGuiLayers.FOOD_LEVEL))       return HudLayer.FOOD;
        if (id.equals(VanillaGuiLayers.AIR_LEVEL))        return HudLayer.AIR;
        if (id.equals(VanillaGuiLayers.VEHICLE_HEALTH))       return HudLayer.MOUNT_HEALTH;
        if (id.equals(VanillaGuiLayers.EXPERIENCE_LEVEL))     return HudLayer.EXPERIENCE_LEVEL;
        if (id.equals(VanillaGuiLayers.CONTEXTUAL_INFO_BAR))          return HudLayer.CONTEXTUAL_INFO_BAR;
        // The contextual bar and its background map to one layer, so both hide and move together.
        if (id.equals(VanillaGuiLayers.CONTEXTUAL_INFO_BAR_BACKGROUND)) return HudLayer.CONTEXTUAL_INFO_BAR;
        if (id.equals(VanillaGuiLayers.SELECTED_ITEM_NAME))            return HudLayer.SELECTED_ITEM_NAME;
        if (id.equals(VanillaGuiLayers.EFFECTS))              return HudLayer.STATUS_EFFECTS;
        if (id.equals(VanillaGuiLayers.CHAT))                 return HudLayer.CHAT;
        if (id.equals(VanillaGuiLayers.CROSSHAIR))            return HudLayer.CROSSHAIR;
        if (id.equals(VanillaGuiLayers.SUBTITLE_OVERLAY))     return HudLayer.SUBTITLES;

        // AppleSkin string layers
        switch (id.toString()) {
            // AppleSkin overlays are matched by string and grouped with the vanilla bar they draw
            // over, so they share its hide and offset settings.
            case "appleskin:health_offset":
            case "appleskin:health_restored":      return HudLayer.HEALTH;
            case "appleskin:hunger_restored":
            case "appleskin:food_offset":
            case "appleskin:saturation_level":
            case "appleskin:exhaustion_level":     return HudLayer.FOOD;
        }
        return null;
    }

    // Hides the subtitle layer while the player is in bed with the chat screen open,
    // and for one more call after leaving that state.
    private boolean sleepOverlayShouldHide() {
        // With the option off, subtitles are never hidden by this path.
        if (!controller.sleepOverlayHideEnabled()) return false;
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        if (player != null
                && minecraft.gui.screen() instanceof ChatScreen
                && player.getBedOrientation() != null) {
            wasSleeping = true;
            return true;
        }
        if (wasSleeping) {
            wasSleeping = false;
            return true;
        }
        return false;
    }
}
