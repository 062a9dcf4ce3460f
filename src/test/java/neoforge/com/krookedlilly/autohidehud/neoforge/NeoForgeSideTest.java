/*
 * Starts the NeoForge container, applies section.key=value settings, loads the config and joins,
 * then ticks frames through NeoForgeExample and checks what was drawn. The tests cover default
 * reads and live spec changes, the fade through the layer events, the reveal key registered on the
 * mod bus, which join events reset the hide, per-layer offsets and rotation, and the subtitle rule
 * while sleeping. Each test calls start() first, because frame, minecraft and container are all
 * set from there.
 */
package neoforge.com.krookedlilly.autohidehud.neoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mojang.blaze3d.platform.InputConstants;

import host.NeoForgeExample;

import neoforge.com.krookedlilly.autohidehud.config.AutoHideHUDConfig;
import neoforge.com.krookedlilly.autohidehud.config.ConfigSchema;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

import org.junit.jupiter.api.Test;

/** The NeoForge side, through AutoHideHUDNeoForge as the FML stand-in constructs it. */
class NeoForgeSideTest {

    /**
     * Kept so tests can change the spec after it loads.
     */
    ModContainer container;
    Minecraft minecraft;
    /**
     * The extractor from the last tick, unless a test replaces it with a new one for a single
     * drawLayer call.
     */
    GuiGraphicsExtractor frame;

    /** Starts the mod with these section.key=value settings, loads the config and joins. */
    void start(String... settings) throws Exception {
        // Settings must be applied before load(), and join() comes after it.
        container = NeoForgeExample.start();
        for (String setting : settings) NeoForgeExample.set(container, setting);
        NeoForgeExample.load(container);
        minecraft = NeoForgeExample.join();
    }

    /**
     * Hides after 5 ticks, instantly, down to 0.25.
     */
    static final String[] QUICK_FADE = {"general.ticksBeforeHiding=5", "general.fadeOutSpeed=0", "general.targetOpacity=0.25"};

    void ticks(int n) {
        for (int i = 0; i < n; i++) frame = NeoForgeExample.tick();
    }

    /**
     * Returns the first draw with that id, and throws if the layer was not drawn.
     */
    GuiGraphicsExtractor.Draw drawn(String what) {
        return frame.draws().stream().filter(d -> d.what().equals(what)).findFirst().orElseThrow();
    }

    /**
     * Only for vanilla layers, since the minecraft: prefix is added here.
     */
    float alpha(String layer) { return drawn("minecraft:" + layer).alpha(); }

    static void assertAt(float x, float y, GuiGraphicsExtractor.Draw draw) {
        assertEquals(x, draw.x(), 1e-3, draw.what());
        assertEquals(y, draw.y(), 1e-3, draw.what());
    }

    @Test
    void everyOptionReadsItsDefaultAndASpecChangeShowsOnTheNextRead() throws Exception {
        start();
        for (ConfigSchema.Option o : ConfigSchema.OPTIONS) {
            String path = o.section() + "." + o.key();
            // The switch covers every option type, so adding a new type stops this from compiling
            // until it is handled here.
            Object read = switch (o.type()) {
                case BOOL -> AutoHideHUDConfig.bool(path);
                case INT -> AutoHideHUDConfig.i(path);
                case DOUBLE -> AutoHideHUDConfig.d(path);
                case STRING -> AutoHideHUDConfig.str(path);
                case STRING_LIST -> AutoHideHUDConfig.list(path);
            };
            // Compared with equals, so each read must return the same boxed type and list type as
            // the default.
            assertEquals(o.def(), read, path);
        }
        // A spec change made after load shows on the next read, with no reload.
        NeoForgeExample.set(container, "general.ticksBeforeHiding=42");
        assertEquals(42, AutoHideHUDConfig.i("general.ticksBeforeHiding"));
    }

    @Test
    void fadesToTargetOpacityThroughTheLayerEvents() throws Exception {
        start("general.ticksBeforeHiding=5", "general.fadeOutSpeed=0.5", "general.targetOpacity=0.25");
        ticks(5);
        assertEquals(1f, alpha("hotbar"));
        ticks(1);
        // The first faded tick reaches the same 0.925 as in the Fabric tests.
        assertEquals(0.925f, alpha("hotbar"), 1e-4);
        ticks(20);
        assertEquals(0.25f, alpha("hotbar"), 1e-4);
    }

    @Test
    void revealKeyRegisteredThroughTheModBus() throws Exception {
        start(QUICK_FADE);
        // Ten ticks are past the 5-tick delay, so the HUD is hidden before the key is pressed.
        ticks(10);
        KeyMapping.click(InputConstants.KEY_Y);
        ticks(1);
        assertEquals(1f, alpha("hotbar"));
    }

    @Test
    void joinResetsOnlyForTheLocalPlayerOnTheClientSide() throws Exception {
        start(QUICK_FADE);
        ticks(10);
        // A non-player entity joining on the client side does not reset the hide.
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(new Entity(), new Level(true)));
        // Nor does the local player joining a level that is not client-side.
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(minecraft.player, new Level(false)));
        // Draws only the hotbar into a fresh extractor, so the alpha shows the hide state without
        // ticking.
        NeoForgeExample.drawLayer(frame = new GuiGraphicsExtractor(), Identifier.tryParse("hotbar"), 0, 0);
        assertEquals(0.25f, alpha("hotbar"));

        // The local player joining a client-side level resets the hide, so the hotbar is at full
        // alpha again.
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(minecraft.player, new Level(true)));
        NeoForgeExample.drawLayer(frame = new GuiGraphicsExtractor(), Identifier.tryParse("hotbar"), 0, 0);
        assertEquals(1f, alpha("hotbar"));
    }

    @Test
    void layersMapToTheirOffsetsAndEveryPushIsPopped() throws Exception {
        start("position.globalOffsetX=10", "position.healthBarOffsetY=4", "rotation.healthBarRotation=180",
                "position.contextualInfoBarOffsetY=-6", "position.foodOffsetX=3", "position.globalOffsetY=2",
                "hide.additionalLayerIds=othermod:compass", "general.ticksBeforeHiding=1", "general.fadeOutSpeed=0");
        ticks(3);
        // Health (122, 201): 180 degrees about the screen centre (213, 120), then global plus its own offset.
        assertAt(10 + 426 - 122, 2 + 4 + 240 - 201, drawn("minecraft:player_health"));
        // 211 + 2 - 6 = 207: global Y plus the contextual bar's own offset, applied to the
        // background and the bar alike.
        assertAt(132, 211 - 4, drawn("minecraft:contextual_info_bar_background"));
        assertAt(132, 211 - 4, drawn("minecraft:contextual_info_bar"));
        // Drawn at (50, 50), the appleskin saturation element follows food: 50 + 10 + 3 = 63 and
        // 50 + 2 = 52. It is also hidden to 0.
        NeoForgeExample.drawLayer(frame, Identifier.tryParse("appleskin:saturation_level"), 50, 50);
        assertAt(63, 52, drawn("appleskin:saturation_level"));
        assertEquals(0f, drawn("appleskin:saturation_level").alpha());

        NeoForgeExample.drawLayer(frame, Identifier.tryParse("othermod:compass"), 50, 50);
        NeoForgeExample.drawLayer(frame, Identifier.tryParse("othermod:clock"), 50, 50);
        // The listed compass gets only the global offset, (60, 52), and is hidden. The unlisted
        // clock is left as drawn.
        assertAt(60, 52, drawn("othermod:compass"));
        assertEquals(0f, drawn("othermod:compass").alpha());
        assertAt(50, 50, drawn("othermod:clock"));
        assertEquals(1f, drawn("othermod:clock").alpha());
        // The pose stack is balanced even after these extra drawLayer calls.
        assertThrows(IllegalStateException.class, () -> frame.pose().popMatrix());
    }

    @Test
    void sleepOverlayRuleHidesSubtitlesInBedWithChatAndOneFrameAfter() throws Exception {
        start();
        minecraft.player.startSleeping();
        minecraft.setScreenAndShow(new ChatScreen());
        ticks(1);
        // In the NeoForge layer list the layer is named subtitle_overlay.
        assertEquals(0f, alpha("subtitle_overlay"));
        minecraft.player.stopSleeping();
        // Chat is still open here, but the player has left the bed, and subtitles stay hidden for
        // one more frame.
        ticks(1);
        assertEquals(0f, alpha("subtitle_overlay"));
        ticks(1);
        assertEquals(1f, alpha("subtitle_overlay"));
    }
}
