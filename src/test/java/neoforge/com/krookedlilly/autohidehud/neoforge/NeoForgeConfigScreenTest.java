/*
 * Starts the NeoForge mod container, loads its config, and opens the screen from the container's
 * IConfigScreenFactory. Pressing that screen's first button opens the mod's top-level
 * AutoHideHUDConfigScreen, where each element's button opens one section's screen. The Minecraft
 * instance is global, so open() must run before section(), and the test must show top again before
 * pressing another section's button. The tests check the section list and widget types, that a
 * section screen is reused, and that slider edits go through undo and reach the config only on
 * close.
 */
package neoforge.com.krookedlilly.autohidehud.neoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.NeoForgeExample;

import neoforge.com.krookedlilly.autohidehud.config.AutoHideHUDConfig;
import neoforge.com.krookedlilly.autohidehud.config.ConfigSchema;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.MouseButtonEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.ConfigurationScreen.ConfigurationSectionScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.Test;

/** The NeoForge config screen, opened through the IConfigScreenFactory that the mod registers. */
class NeoForgeConfigScreenTest {

    /**
     * The same global instance in every test; open() replaces whatever screen it was showing.
     */
    final Minecraft minecraft = Minecraft.getInstance();
    AutoHideHUDConfigScreen top;

    void open() throws Exception {
        ModContainer container = NeoForgeExample.start();
        NeoForgeExample.load(container);
        // Passes null as the parent screen.
        minecraft.setScreenAndShow(container.getCustomExtension(IConfigScreenFactory.class).orElseThrow()
                .createScreen(container, null));
        ((Button) minecraft.gui.screen().children().get(0)).onPress();
        top = (AutoHideHUDConfigScreen) minecraft.gui.screen();
    }

    /** Presses the section's button and returns the screen it opens. */
    AutoHideHUDConfigScreen section(int index) {
        ((Button) top.elements().get(index).widget()).onPress();
        return (AutoHideHUDConfigScreen) minecraft.gui.screen();
    }

    /**
     * Static, so NeoForgeDataServerTest can reuse it. Throws if no element has the key.
     */
    static ConfigurationSectionScreen.Element element(ConfigurationSectionScreen screen, String key) {
        return screen.elements().stream()
                .filter(e -> e.name().getKey().equals("autohidehud.configuration." + key)).findFirst().orElseThrow();
    }

    @Test
    void listsEachSectionAndGivesBoundedIntsThePrecisionSlider() throws Exception {
        open();
        // One element per distinct schema section.
        assertEquals(ConfigSchema.OPTIONS.stream().map(ConfigSchema.Option::section).distinct().count(), top.elements().size());
        AutoHideHUDConfigScreen general = section(0);
        // An int option without a bounded slider gets a plain Button as its widget.
        assertInstanceOf(Button.class, element(general, "ticksBeforeHiding").widget());
        assertEquals(4, general.elements().size());

        // Returns to the top screen first, because section() presses a button on top.
        minecraft.setScreenAndShow(top);
        AutoHideHUDConfigScreen reveal = section(2);
        // The check goes by simple class name, so the widget's class is never referenced here.
        assertEquals("PrecisionSlider", element(reveal, "revealWhenPlayerHealthChangedBelow").widget().getClass().getSimpleName());
        minecraft.setScreenAndShow(top);
        // Opening the same section a second time returns the very same screen instance.
        assertSame(reveal, section(2));
    }

    @Test
    void sliderChangeGoesThroughTheUndoManagerAndReachesTheSpecOnSave() throws Exception {
        open();
        AutoHideHUDConfigScreen reveal = section(2);
        var slider = element(reveal, "revealWhenPlayerHealthChangedBelow").widget();
        // With 1 as the event's last argument, a 10-pixel drag adds 10 steps.
        slider.mouseDragged(new MouseButtonEvent(0, 0, 0, 1), 10, 0);
        assertTrue(reveal.isChanged("revealWhenPlayerHealthChangedBelow"));
        // The change is only pending on the screen; the config still reads 50.
        assertEquals(50, AutoHideHUDConfig.i("reveal.revealWhenPlayerHealthChangedBelow"));

        reveal.undo();
        // After undo, a rebuilt screen's first element shows 50 again.
        assertEquals("50", reveal.rebuild().elements().get(0).widget().getMessage().getString());
        element(reveal, "revealWhenPlayerHealthChangedBelow").widget().mouseDragged(new MouseButtonEvent(0, 0, 0, 1), 10, 0);
        // Closing saves the pending change: 50 + 10 = 60.
        reveal.onClose();
        assertEquals(60, AutoHideHUDConfig.i("reveal.revealWhenPlayerHealthChangedBelow"));
    }
}
