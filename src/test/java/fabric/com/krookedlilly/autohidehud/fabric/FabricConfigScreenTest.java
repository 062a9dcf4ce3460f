/*
 * Starts the Fabric host on a temporary directory, builds the mod's Cloth Config screen through
 * the first "modmenu" entrypoint, and indexes every entry by its translation key so the tests can
 * find options by name. Each test must call open() first, because it fills both screen and
 * entries, and entry() and kind() only read that map. The tests check that categories follow the
 * schema's sections, that saving writes the properties file and updates the live config, and how
 * the precision slider clamps, steps and resets.
 */
package fabric.com.krookedlilly.autohidehud.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.terraformersmc.modmenu.api.ModMenuApi;

import fabric.com.krookedlilly.autohidehud.config.AutoHideHUDConfig;
import fabric.com.krookedlilly.autohidehud.config.ConfigSchema;

import host.FabricExample;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import me.shedaniel.clothconfig2.gui.entries.ValueListEntry;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.MouseButtonEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Cloth Config screen, opened through ModMenu's entrypoint from fabric.mod.json. */
class FabricConfigScreenTest {

    /**
     * JUnit gives each test a fresh directory, and the host is started on it, so the config file
     * written by one test is never seen by another.
     */
    @TempDir
    Path dir;
    /**
     * Filled by open(); stays null until then.
     */
    ClothConfigScreen screen;
    /**
     * Keyed by the full translation key. Two entries with the same key would collapse into one,
     * which would make the size check against the schema fail.
     */
    final Map<String, AbstractConfigListEntry<?>> entries = new HashMap<>();

    /**
     * Passes null to the factory as the parent screen; the tests never go back from it.
     */
    void open() throws Exception {
        FabricExample.start(dir);
        var modMenu = (ModMenuApi) FabricExample.entrypoints("modmenu").get(0);
        screen = (ClothConfigScreen) modMenu.getModConfigScreenFactory().create(null);
        // Flattens all categories into one map, so a lookup does not need to know an option's
        // section.
        screen.getCategories().forEach(c -> c.getEntries().forEach(e -> entries.put(e.getFieldName().getKey(), e)));
    }

    /**
     * Returns null for an unknown key, so a misspelt key shows up as a NullPointerException or a
     * failed assertion in the caller.
     */
    AbstractConfigListEntry<?> entry(String key) { return entries.get("autohidehud.configuration." + key); }

    /**
     * Works only for entries that are ValueListEntry; the cast fails for any other entry class.
     */
    String kind(String key) { return ((ValueListEntry<?>) entry(key)).getKind(); }

    @Test
    void oneCategoryPerSectionInOrderAndEachOptionGetsItsKindOfEntry() throws Exception {
        open();
        // distinct() keeps the first appearance of each section, so this is the schema's section
        // order, and the screen must list its categories in that same order.
        List<String> sections = ConfigSchema.OPTIONS.stream().map(ConfigSchema.Option::section).distinct().toList();
        assertEquals(sections, screen.getCategories().stream()
                .map(c -> c.getCategoryKey().getKey().replace("autohidehud.configuration.", "")).toList());
        // One entry per schema option, and no more.
        assertEquals(ConfigSchema.OPTIONS.size(), entries.size());
        // This bounded int option gets the custom slider entry instead of a plain int field.
        assertInstanceOf(PrecisionIntSliderEntry.class, entry("revealWhenPlayerHealthChangedBelow"));
        assertEquals("int", kind("ticksBeforeHiding"));
        assertEquals("toggle", kind("hideHotbar"));
        assertEquals("double", kind("fadeOutSpeed"));
        assertEquals("string", kind("focusedBackgroundColor"));
        assertEquals("list", kind("additionalLayerIds"));
    }

    @Test
    @SuppressWarnings("unchecked")
    void savingWritesTheEditedValuesToTheFileAndReloadsThem() throws Exception {
        // Three kinds of value are edited (a plain int, a negative slider value and a list) before
        // a single save, so one saveAll has to write all of them.
        open();
        ((ValueListEntry<Integer>) entry("ticksBeforeHiding")).setValue(60);
        ((PrecisionIntSliderEntry) entry("globalOffsetX")).setValue(-20);
        ((ValueListEntry<List<String>>) entry("additionalLayerIds")).setValue(List.of("a:b", "c:d"));
        // Writes every edited entry in one call; the asserts below read the results back from
        // disk.
        screen.saveAll(false);

        // Reads the file back with the helper from FabricHideTest, so it sees exactly what was
        // written to disk.
        var saved = FabricHideTest.load(dir.resolve("autohidehud.properties"));
        assertEquals("60", saved.getProperty("general.ticksBeforeHiding"));
        assertEquals("-20", saved.getProperty("position.globalOffsetX"));
        // The list is stored joined by commas with no spaces.
        assertEquals("a:b,c:d", saved.getProperty("hide.additionalLayerIds"));
        // The in-memory config already holds the new value, so saving also reloads.
        assertEquals(60, AutoHideHUDConfig.i("general.ticksBeforeHiding"));
    }

    @Test
    void precisionSliderClampsStepsResetsAndTracksEdits() throws Exception {
        open();
        var entry = (PrecisionIntSliderEntry) entry("revealWhenPlayerHealthChangedBelow");
        // Extracting the render state once lays out the two children. With the row starting at x
        // 10 and 300 wide, its right edge is 310, and the 36-pixel reset button starts at 310 - 36
        // = 274. The slider gets 150 - 36 - 2 = 112.
        entry.extractRenderState(new GuiGraphicsExtractor(), 0, 40, 10, 300, 24, 0, 0, false, 0f);
        var slider = (AbstractWidget) entry.children().get(0);
        var reset = (Button) entry.children().get(1);
        // Reset is "Reset" (30 pixels) plus 6; the slider fills the rest of 150 pixels less 2.
        assertEquals(274, reset.getX());
        assertEquals(112, slider.getWidth());

        // 500 is above the slider's top, so it clamps to 100.
        entry.setValue(500);
        assertEquals(100, entry.getValue());
        entry.setValue(40);
        // With 1 as the event's last argument, each dragged pixel is one step: 3 pixels take 40 to
        // 43.
        slider.mouseDragged(new MouseButtonEvent(0, 0, 0, 1), 3, 0);
        assertEquals(43, entry.getValue());
        // With 0, the drag is measured against the slider's width: 56 pixels is half of 112, which
        // adds half the span, 50, and gives 93.
        slider.mouseDragged(new MouseButtonEvent(0, 0, 0, 0), 56, 0);
        assertEquals(93, entry.getValue());
        // The value now differs from the one the entry opened with, so the entry reports an edit.
        assertTrue(entry.isEdited());

        // Reset goes back to the default of 50. That default is also the starting value, so the
        // entry no longer counts as edited.
        reset.onPress();
        assertEquals(50, entry.getValue());
        assertFalse(entry.isEdited());
    }
}
