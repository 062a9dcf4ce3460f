/*
 * Writes the given lines as the config file, starts the Fabric host and joins a world, then ticks
 * and reads the alpha at which each HUD layer was drawn on the last tick. The tests cover how the
 * config file is filled with defaults and kept on restart, the fade curve, the per-layer and
 * global switches, the reveal key, held and one-time reveals, ignoring changes made before the
 * first tick, and the return to the hidden state after a menu closes. Every test rebuilds its
 * state through start(), so no state carries over between tests.
 */
package fabric.com.krookedlilly.autohidehud.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.blaze3d.platform.InputConstants;

import fabric.com.krookedlilly.autohidehud.config.AutoHideHUDConfig;
import fabric.com.krookedlilly.autohidehud.config.ConfigSchema;

import host.FabricExample;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.player.LocalPlayer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The fade and the reveals, through AutoHideHUDFabric as the Fabric host starts it. */
class FabricHideTest {

    /**
     * A fresh directory for each test; calling start() again writes over the same file.
     */
    @TempDir
    Path dir;
    Minecraft minecraft;

    /** Starts the mod with these lines in its config file, and joins a world. */
    LocalPlayer start(String... settings) throws Exception {
        // Only the given lines are written; the host fills in every option left out with its
        // default.
        Files.write(dir.resolve("autohidehud.properties"), List.of(settings));
        FabricExample.start(dir);
        minecraft = FabricExample.join();
        return minecraft.player;
    }

    /**
     * The HUD stays full for 10 ticks. The 11th tick draws it at 0.925, and it settles at 0.25
     * within nine more ticks.
     */
    static final String[] QUICK_FADE = {
        "general.ticksBeforeHiding=10", "general.fadeOutSpeed=0.5", "general.targetOpacity=0.25"};

    /** Runs the ticks and returns the alpha at which the element was drawn on the last one. */
    float alphaAfter(int ticks, String element) {
        // Stays null if ticks is 0, so callers must always run at least one tick.
        GuiGraphicsExtractor graphics = null;
        for (int i = 0; i < ticks; i++) graphics = FabricExample.tick(minecraft);
        // Throws if the layer was not drawn on the last tick.
        return graphics.draws().stream().filter(d -> d.what().equals("minecraft:" + element))
                .findFirst().orElseThrow().alpha();
    }

    @Test
    void configFileGetsEveryDefaultAndKeepsAnEditedValue() throws Exception {
        // No config file exists yet, so starting the host writes one with every default.
        FabricExample.start(dir);
        Path file = dir.resolve("autohidehud.properties");
        Properties saved = load(file);
        for (ConfigSchema.Option o : ConfigSchema.OPTIONS) {
            // Lists are stored joined by commas with no spaces; every other default is stored as
            // its String.valueOf form.
            String def = o.def() instanceof List<?> list ? String.join(",", (List<String>) list) : String.valueOf(o.def());
            assertEquals(def, saved.getProperty(o.section() + "." + o.key()), o.key());
        }

        // Relies on the default line reading exactly general.ticksBeforeHiding=100. If it does
        // not, replace does nothing and the next assertion fails.
        Files.writeString(file, Files.readString(file).replace("general.ticksBeforeHiding=100", "general.ticksBeforeHiding=42"));
        FabricExample.start(dir);
        // A restart keeps the edited value, rewrites it unchanged and neither adds nor drops any
        // key.
        assertEquals(42, AutoHideHUDConfig.i("general.ticksBeforeHiding"));
        assertEquals("42", load(file).getProperty("general.ticksBeforeHiding"));
        assertEquals(ConfigSchema.OPTIONS.size(), load(file).size());
    }

    /**
     * Also used by FabricConfigScreenTest to read back what the config screen saved.
     */
    static Properties load(Path file) throws IOException {
        Properties properties = new Properties();
        try (Reader in = Files.newBufferedReader(file)) { properties.load(in); }
        return properties;
    }

    @Test
    void fadesToTargetOpacityAfterTicksBeforeHiding() throws Exception {
        start(QUICK_FADE);
        // Ten ticks match ticksBeforeHiding, so the fade has not started yet.
        assertEquals(1f, alphaAfter(10, "hotbar"));
        assertEquals(0.925f, alphaAfter(1, "hotbar"), 1e-4);
        assertEquals(0.25f, alphaAfter(9, "hotbar"), 1e-4);
        assertEquals(0.25f, alphaAfter(5, "hotbar"), 1e-4);
    }

    @Test
    void staysShownWithAutoHidingOffOrTheLayersHideOptionOff() throws Exception {
        // With fadeOutSpeed 0 the hide is instant. The default target opacity is 0, but
        // hideHotbar=false keeps the hotbar at full alpha.
        start("general.ticksBeforeHiding=5", "general.fadeOutSpeed=0", "hide.hideHotbar=false");
        assertEquals(1f, alphaAfter(10, "hotbar"));
        // The 11th tick is past the 5-tick delay, and the health bar has no such opt-out, so it
        // drops to 0.
        assertEquals(0f, alphaAfter(1, "health_bar"));

        // Starts again with auto-hiding off altogether, so no layer fades even after 20 ticks.
        start("general.ticksBeforeHiding=5", "general.fadeOutSpeed=0", "general.enableAutoHiding=false");
        assertEquals(1f, alphaAfter(20, "health_bar"));
    }

    @Test
    void revealKeyShowsTheHudAgain() throws Exception {
        start(QUICK_FADE);
        assertEquals(0.25f, alphaAfter(30, "hotbar"), 1e-4);
        // Y is the reveal key's binding in these tests.
        KeyMapping.click(InputConstants.KEY_Y);
        assertEquals(1f, alphaAfter(1, "hotbar"));
        // The reveal restarts the 10-tick countdown, so the HUD is still full after 10 more ticks.
        assertEquals(1f, alphaAfter(10, "hotbar"));
        assertEquals(0.25f, alphaAfter(20, "hotbar"), 1e-4);
    }

    @Test
    void heldRevealLastsWhileTrueAndTempRevealOnce() throws Exception {
        LocalPlayer player = start(QUICK_FADE);
        alphaAfter(30, "hotbar");
        // Health at 9 is a held reveal: the HUD stays full for as long as health stays low, even
        // after 40 ticks.
        player.setHealth(9f);
        assertEquals(1f, alphaAfter(40, "hotbar"));
        // Once health is restored the held reveal ends, and the HUD fades again after the usual
        // delay.
        player.setHealth(20f);
        assertEquals(0.25f, alphaAfter(30, "hotbar"), 1e-4);

        // Changing the hotbar slot reveals the HUD once, and then the normal countdown resumes.
        player.getInventory().setSelectedSlot(3);
        assertEquals(1f, alphaAfter(1, "hotbar"));
        assertEquals(0.25f, alphaAfter(30, "hotbar"), 1e-4);
    }

    @Test
    void firstTickAfterJoiningRevealsNothing() throws Exception {
        // Hides after a single tick, with no fade.
        LocalPlayer player = start("general.ticksBeforeHiding=1", "general.fadeOutSpeed=0");
        // These changes are made before the first tick, so they only set the starting values the
        // mod compares against and do not count as reveals.
        player.getInventory().setSelectedSlot(4);
        player.setArmorValue(7);
        player.experienceProgress = 0.5f;
        player.experienceLevel = 3;
        // Two ticks are enough to reach alpha 0, which proves nothing was revealed.
        assertEquals(0f, alphaAfter(2, "hotbar"));
    }

    @Test
    void closingAMenuReturnsToTheHiddenStateOnlyWithReturnToStateFromMenu() throws Exception {
        start(QUICK_FADE);
        alphaAfter(30, "hotbar");
        // While a menu is open the HUD is drawn at full alpha.
        minecraft.setScreenAndShow(new ChatScreen());
        assertEquals(1f, alphaAfter(5, "hotbar"));
        minecraft.setScreenAndShow(null);
        // Closing the menu returns to the hidden alpha on the very next tick, without a new
        // countdown.
        assertEquals(0.25f, alphaAfter(1, "hotbar"), 1e-4);

        // The same setup, but with the return to the earlier state turned off.
        start(QUICK_FADE[0], QUICK_FADE[1], QUICK_FADE[2], "reveal.returnToStateFromMenu=false");
        alphaAfter(30, "hotbar");
        minecraft.setScreenAndShow(new ChatScreen());
        alphaAfter(5, "hotbar");
        minecraft.setScreenAndShow(null);
        // Closing the menu now leaves the HUD shown, so it has to count down again before hiding.
        assertEquals(1f, alphaAfter(1, "hotbar"));
    }
}
