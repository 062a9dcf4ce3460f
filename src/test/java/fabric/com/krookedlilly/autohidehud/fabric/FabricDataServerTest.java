/*
 * Writes a properties file that names a free loopback port plus the test's own settings, starts
 * the Fabric host, joins a world, and then reads the data server's JSON lines through Companion
 * clients. Ticks drive the server: tick() advances the client once, and Companion.sync keeps
 * ticking until the first line arrives and then drains any extra lines. The tests check which
 * fields a line carries, how often lines are sent at a given tick rate, the effect of showing or
 * hiding a field, that disconnect shuts the server down, and that saving a new port with a reload
 * moves the server to it.
 */
package fabric.com.krookedlilly.autohidehud.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import host.Companion;
import host.FabricExample;

import java.net.ConnectException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffectInstance;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The player data server, started and stopped through AutoHideHUDFabric's join and disconnect. */
class FabricDataServerTest {

    /**
     * A fresh directory for each test, holding that test's config file.
     */
    @TempDir
    Path dir;
    Minecraft minecraft;
    int port;

    /**
     * The port line is always appended after the given settings. When Properties loads a file, a
     * later duplicate key wins, so this port would override any port passed in settings.
     */
    void start(String... settings) throws Exception {
        port = Companion.freePort();
        List<String> lines = new ArrayList<>(List.of(settings));
        lines.add("dataServer.playerDataServerPort=" + port);
        Files.write(dir.resolve("autohidehud.properties"), lines);
        FabricExample.start(dir);
        // join() returns the client with a player in a world, which the tests then edit directly.
        minecraft = FabricExample.join();
    }

    void tick() { FabricExample.tick(minecraft); }

    @Test
    void sendsALineEveryTickRateTicksWithTheShownFieldsAndTheSettings() throws Exception {
        // A tick rate of 3 sends one line every third tick. Setting showHealthWarning to 60 moves
        // the warning threshold.
        start("dataServer.autoStartPlayerDataServer=true", "dataServer.playerDataServerTickRate=3",
                "dataServer.showHealthWarning=60");
        // 11 out of a 20 maximum is 55 percent, which is under the threshold of 60, so
        // healthWarning must be true.
        minecraft.player.setHealth(11f);
        minecraft.player.addEffect(new MobEffectInstance(Holder.named("minecraft:speed"), 200, 1));
        // An iron sword has 250 durability. 200 damage leaves 50, which is 20 percent.
        minecraft.player.getInventory().getItem(0).setDamageValue(200);
        try (Companion companion = new Companion(port)) {
            JsonObject line = companion.sync(this::tick);
            // The line repeats the server's own settings, including the port it is listening on.
            assertEquals(port, line.getAsJsonObject("settings").get("port").getAsInt());
            assertEquals("#000000", line.getAsJsonObject("settings").get("focusedBackgroundColor").getAsString());
            assertEquals(64, line.getAsJsonObject("position").get("y").getAsInt());
            assertEquals("SOUTH", line.get("facing").getAsString());
            assertEquals(11f, line.get("health").getAsFloat());
            assertTrue(line.get("healthWarning").getAsBoolean());
            assertEquals(300, line.get("maxAir").getAsInt());
            assertEquals("minecraft:speed", line.getAsJsonArray("statusEffects").get(0).getAsJsonObject().get("id").getAsString());
            JsonObject sword = line.getAsJsonArray("hotbar").get(0).getAsJsonObject();
            assertEquals(9, line.getAsJsonArray("hotbar").size());
            assertEquals("minecraft:iron_sword", sword.get("item").getAsString());
            assertEquals(20, sword.get("durabilityPercent").getAsInt());
            // The player is not riding anything, so the vehicle field is left out rather than sent
            // as null.
            assertFalse(line.has("vehicleHealth"));

            // sync drained everything before this point, so 12 ticks at a rate of 3 leave exactly
            // 4 new lines.
            for (int i = 0; i < 12; i++) tick();
            assertEquals(4, companion.pending().size());

            // set() without save() still changes the next line, so the server reads the live store
            // on each send.
            AutoHideHUDFabric.configStore().set("dataServer.showHealth", false);
            // Three ticks at a rate of 3 produce exactly one line, which read() takes.
            for (int i = 0; i < 3; i++) tick();
            JsonObject without = companion.read();
            assertFalse(without.has("health"));
            assertTrue(without.has("food"));
        }
    }

    @Test
    void noServerListensWithAutoStartOff() throws Exception {
        // With no settings given, auto-start keeps its default of off, so nothing listens on the
        // port.
        start();
        assertThrows(ConnectException.class, () -> new Companion(port));
    }

    @Test
    void disconnectClosesTheServerAndItsCompanions() throws Exception {
        start("dataServer.autoStartPlayerDataServer=true");
        try (Companion companion = new Companion(port)) {
            companion.sync(this::tick);
            // Fires the Fabric disconnect event directly, with a null handler.
            ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, minecraft);
            // null means the server closed this connection, not that the read timed out.
            assertNull(companion.read());
        }
        // The listening socket is closed too, not just the open connections.
        assertThrows(ConnectException.class, () -> new Companion(port));
    }

    @Test
    void reloadWithANewPortTellsTheCompanionsThenListensThere() throws Exception {
        start("dataServer.autoStartPlayerDataServer=true");
        int newPort = Companion.freePort();
        try (Companion companion = new Companion(port)) {
            companion.sync(this::tick);
            FabricConfigStore store = AutoHideHUDFabric.configStore();
            // The order matters: set, save, then fireReload. The reload reads the saved file and
            // notices that the port changed.
            store.set("dataServer.playerDataServerPort", newPort);
            store.save();
            store.fireReload();
            // Before it closes, the old server sends one last line carrying the new port, so the
            // companion knows where to reconnect.
            assertEquals(newPort, companion.read().getAsJsonObject("settings").get("port").getAsInt());
            // After that final line the old connection is closed.
            assertNull(companion.read());
        }
        try (Companion moved = new Companion(newPort)) {
            assertEquals(newPort, moved.sync(this::tick).getAsJsonObject("settings").get("port").getAsInt());
        }
    }
}
