/*
 * Starts the NeoForge container, sets a free port and the test's settings on it, loads the config
 * and joins as the local player. Then Companion clients read the data server's JSON lines as
 * NeoForgeExample.tick() advances the client. The tests check the fields a line carries and the
 * send rate, that nothing listens with auto-start off, and that a port saved from the config
 * screen is announced to connected companions before the server moves to it.
 */
package neoforge.com.krookedlilly.autohidehud.neoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import host.Companion;
import host.NeoForgeExample;

import java.net.ConnectException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.MouseButtonEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.Test;

/** The player data server, started by the local player's join through AutoHideHUDNeoForge. */
class NeoForgeDataServerTest {

    /**
     * Kept so the port test can open this container's config screen.
     */
    ModContainer container;
    int port;

    /**
     * The port is set before the given settings, so a port passed in settings would override it.
     * Everything is set before load(), and join() comes last.
     */
    void start(String... settings) throws Exception {
        port = Companion.freePort();
        container = NeoForgeExample.start();
        NeoForgeExample.set(container, "dataServer.playerDataServerPort=" + port);
        for (String setting : settings) NeoForgeExample.set(container, setting);
        NeoForgeExample.load(container);
        NeoForgeExample.join();
    }

    @Test
    void sendsALineEveryTickRateTicksWithTheShownFieldsAndTheSettings() throws Exception {
        // A rate of 2 sends one line every second tick, and the facing field is hidden.
        start("dataServer.autoStartPlayerDataServer=true", "dataServer.playerDataServerTickRate=2",
                "dataServer.showFacing=false");
        try (Companion companion = new Companion(port)) {
            JsonObject line = companion.sync(NeoForgeExample::tick);
            assertEquals(port, line.getAsJsonObject("settings").get("port").getAsInt());
            assertEquals(0, line.getAsJsonObject("settings").get("notFocusedBackgroundOpacity").getAsInt());
            // A player left untouched has full health of 20 and no warning.
            assertEquals(20f, line.get("health").getAsFloat());
            assertFalse(line.get("healthWarning").getAsBoolean());
            // Slot 0 is the selected hotbar slot when the player joins.
            assertTrue(line.getAsJsonArray("hotbar").get(0).getAsJsonObject().get("selected").getAsBoolean());
            // A hidden field is left out of the line entirely.
            assertFalse(line.has("facing"));

            // sync drained earlier lines, so 8 ticks at a rate of 2 give 4 lines.
            for (int i = 0; i < 8; i++) NeoForgeExample.tick();
            assertEquals(4, companion.pending().size());
        }
    }

    @Test
    void noServerListensWithAutoStartOff() throws Exception {
        start();
        assertThrows(ConnectException.class, () -> new Companion(port));
    }

    @Test
    void portSavedFromTheConfigScreenReachesTheCompanionThenTheServerMoves() throws Exception {
        start("dataServer.autoStartPlayerDataServer=true");
        int newPort = Companion.freePort();
        Minecraft minecraft = Minecraft.getInstance();
        try (Companion companion = new Companion(port)) {
            companion.sync(NeoForgeExample::tick);
            minecraft.setScreenAndShow(container.getCustomExtension(IConfigScreenFactory.class).orElseThrow()
                    .createScreen(container, null));
            ((Button) minecraft.gui.screen().children().get(0)).onPress();
            var top = (AutoHideHUDConfigScreen) minecraft.gui.screen();
            ((Button) top.elements().get(5).widget()).onPress();
            var dataServer = (AutoHideHUDConfigScreen) minecraft.gui.screen();
            NeoForgeConfigScreenTest.element(dataServer, "playerDataServerPort").widget()
                    .mouseDragged(new MouseButtonEvent(0, 0, 0, 1), newPort - port, 0);
            // Closing the section saves, and that reaches the running server.
            dataServer.onClose();

            // The old connection gets one last line with the new port, and is then closed.
            assertEquals(newPort, companion.read().getAsJsonObject("settings").get("port").getAsInt());
            assertNull(companion.read());
        }
        try (Companion moved = new Companion(newPort)) {
            // The server now answers on the new port.
            assertEquals(newPort, moved.sync(NeoForgeExample::tick).getAsJsonObject("settings").get("port").getAsInt());
        }
    }
}
