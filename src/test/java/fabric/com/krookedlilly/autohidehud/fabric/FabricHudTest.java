/*
 * Resets the Fabric host, registers other mods' HUD elements, then launches the mod and joins, so
 * the mod sees those elements already registered when it wraps the HUD. Each test ticks frames and
 * checks the recorded draws: where each one landed after offsets and rotations, and at what alpha.
 * The tests cover the core layers against other layers, the appleskin health element following the
 * health layer, layers listed in additionalLayerIds, the sleep-overlay rule for subtitles, and how
 * the config store parses, clamps and reloads values.
 */
package fabric.com.krookedlilly.autohidehud.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import host.FabricExample;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** FabricHud's wrapping of the HUD elements, through AutoHideHUDFabric as the Fabric host starts it. */
class FabricHudTest {

    @TempDir
    Path dir;
    /**
     * Set by each join.
     */
    Minecraft minecraft;
    /**
     * The graphics extractor from the last tick; drawn() searches its draws.
     */
    GuiGraphicsExtractor frame;

    /** Starts the mod with these config lines, another mod's elements added before it, and joins. */
    void start(List<String> otherMods, String... settings) throws Exception {
        Files.write(dir.resolve("autohidehud.properties"), List.of(settings));
        // Runs before the other mods' elements are added, so elements from an earlier test are
        // gone.
        FabricExample.reset();
        for (String id : otherMods) {
            // Each fake element draws a 9x9 sprite named after its own id at (50, 50), so any move
            // away from (50, 50) comes from the mod's wrapping.
            HudElementRegistry.addLast(Identifier.tryParse(id), (g, dt) -> g.blitSprite(Identifier.tryParse(id), 50, 50, 9, 9));
        }
        FabricExample.launch(dir);
        minecraft = FabricExample.join();
    }

    GuiGraphicsExtractor.Draw drawn(String what) {
        // Returns the first draw with that id, and throws if the layer was not drawn on the last
        // frame.
        return frame.draws().stream().filter(d -> d.what().equals(what)).findFirst().orElseThrow();
    }

    void ticks(int n) {
        for (int i = 0; i < n; i++) frame = FabricExample.tick(minecraft);
    }

    /**
     * The draw id is the failure message, and the 1e-3 tolerance absorbs float error from the
     * rotations.
     */
    static void assertAt(float x, float y, GuiGraphicsExtractor.Draw draw) {
        assertEquals(x, draw.x(), 1e-3, draw.what());
        assertEquals(y, draw.y(), 1e-3, draw.what());
    }

    @Test
    void coreLayersMoveByGlobalPlusOwnOffsetAndOthersByTheirOwn() throws Exception {
        start(List.of(), "position.globalOffsetX=10", "position.globalOffsetY=3", "position.hotbarOffsetX=5",
                "position.chatOffsetX=7", "rotation.globalRotation=90", "rotation.foodRotation=90");
        // One tick is enough, because positions do not depend on the fade.
        ticks(1);
        // Hotbar (122, 218): 90 degrees about the screen centre (213, 120), then global plus own offset.
        assertAt(213 - 98 + 15, 120 - 91 + 3, drawn("minecraft:hotbar"));
        // Food (223, 201): global plus its own rotation, 180 degrees, then the global offset.
        assertAt(10 + 426 - 223, 3 + 240 - 201, drawn("minecraft:food_bar"));
        // Chat: its own offset alone, and no global rotation.
        assertAt(2 + 7, 192, drawn("minecraft:chat"));
        // Status effects come after the moved layers and stay in place: each pose was popped.
        assertAt(402, 1, drawn("minecraft:mob_effects"));
        // A further pop on the pose stack throws, which shows the wrapping left no matrix pushed.
        assertThrows(IllegalStateException.class, () -> frame.pose().popMatrix());
    }

    @Test
    void appleSkinHealthElementFollowsTheHealthLayer() throws Exception {
        // Offsets only the health bar by 4 on X. The HUD hides after one tick, instantly, to 0.5,
        // and the hotbar is excluded so it works as a full-alpha control.
        start(List.of("appleskin:health_offset"), "position.healthBarOffsetX=4", "general.ticksBeforeHiding=1",
                "general.fadeOutSpeed=0", "general.targetOpacity=0.5", "hide.hideHotbar=false");
        ticks(3);
        // 50 + 4 = 54: the appleskin element takes the health bar's offset and no other.
        assertAt(54, 50, drawn("appleskin:health_offset"));
        // It also takes the health layer's opacity, 0.5, while the hotbar stays at full alpha.
        assertEquals(0.5f, drawn("appleskin:health_offset").alpha());
        assertEquals(1f, drawn("minecraft:hotbar").alpha());
    }

    @Test
    void additionalLayerIsHiddenAndMovedOnlyWhileListed() throws Exception {
        // The list mixes an invalid id, a valid id with spaces around it, and an id that is never
        // drawn. Only the compass is affected.
        start(List.of("othermod:compass"), "hide.additionalLayerIds=Not An Id!, othermod:compass ,absent:layer",
                "position.globalOffsetX=-20", "general.ticksBeforeHiding=1", "general.fadeOutSpeed=0");
        ticks(3);
        // 50 - 20 = 30: a listed layer gets the global offset, and it hides to the default opacity
        // of 0.
        assertAt(30, 50, drawn("othermod:compass"));
        assertEquals(0f, drawn("othermod:compass").alpha());

        // Clearing the list without saving takes effect on the next frame, and the compass is
        // drawn as registered again.
        AutoHideHUDFabric.configStore().set("hide.additionalLayerIds", "");
        ticks(1);
        assertAt(50, 50, drawn("othermod:compass"));
        assertEquals(1f, drawn("othermod:compass").alpha());
    }

    @Test
    void sleepOverlayRuleHidesSubtitlesInBedWithChatAndOneFrameAfter() throws Exception {
        start(List.of());
        minecraft.player.startSleeping();
        minecraft.setScreenAndShow(new ChatScreen());
        // Sleeping with chat open hides subtitles at once, with no countdown.
        ticks(1);
        assertEquals(0f, drawn("minecraft:subtitles").alpha());

        minecraft.player.stopSleeping();
        minecraft.setScreenAndShow(null);
        // Subtitles stay hidden for one more frame after leaving the bed and closing chat.
        ticks(1);
        assertEquals(0f, drawn("minecraft:subtitles").alpha());
        // They show again on the frame after that.
        ticks(1);
        assertEquals(1f, drawn("minecraft:subtitles").alpha());

        // With the rule turned off, the same bed-and-chat state leaves subtitles visible.
        start(List.of(), "hide.hideSleepOverlay=false");
        minecraft.player.startSleeping();
        minecraft.setScreenAndShow(new ChatScreen());
        ticks(1);
        assertEquals(1f, drawn("minecraft:subtitles").alpha());
    }

    @Test
    void configStoreFallsBackClampsSplitsListsAndReloadDropsUnsavedSets() throws Exception {
        // An int that does not parse, an out-of-range int, an out-of-range double, and a list with
        // blank items and spaces.
        start(List.of(), "general.ticksBeforeHiding=abc", "rotation.hotbarRotation=5000", "general.targetOpacity=-1",
                "hide.additionalLayerIds=a:b, ,c:d,,");
        FabricConfigStore store = AutoHideHUDFabric.configStore();
        // "abc" does not parse, so the given default of 100 is used.
        assertEquals(100, store.integer("general.ticksBeforeHiding", 100, 1, Integer.MAX_VALUE).get());
        // 5000 is clamped to the maximum of 360, not replaced by the default.
        assertEquals(360, store.integer("rotation.hotbarRotation", 0, 0, 360).get());
        // -1 is clamped up to the minimum of 0.
        assertEquals(0.0, store.real("general.targetOpacity", 0.0, 0.0, 1.0).get());
        // Items are trimmed, and blank ones are dropped.
        assertEquals(List.of("a:b", "c:d"), store.stringList("hide.additionalLayerIds", List.of()).get());

        // set() overrides the value in memory only.
        store.set("rotation.hotbarRotation", 45);
        assertEquals(45, store.integer("rotation.hotbarRotation", 0, 0, 360).get());
        // The reload rereads the file, which still holds 5000, so the unsaved 45 is lost and the
        // clamped 360 comes back.
        store.fireReload();
        assertEquals(360, store.integer("rotation.hotbarRotation", 0, 0, 360).get());
    }
}
