// Stand-in for the Fabric game host (not the real game or loader): it starts the mod the way Fabric
// Loader does, from the entrypoints that fabric.mod.json names, then plays a client session:
// a player joins, the client ticks 20 times a second and renders the HUD each tick, printing once a
// second the alpha and position at which each element was drawn.
// With the word config instead of a tick count, it opens the mod's config screen from ModMenu's
// entrypoint, prints it, changes one value and saves it.
// Run: mvn -q compile exec:java@fabric -Dexec.args=200   (or -Dexec.args=config)
package host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import me.shedaniel.clothconfig2.gui.entries.ValueListEntry;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public final class FabricExample {
    private FabricExample() {}

    public static void main(String[] args) throws Exception {
        if (args.length > 0 && args[0].equals("config")) {
            config();
            return;
        }
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 200;
        start(Path.of("run", "config"));
        Minecraft minecraft = join();
        for (int tick = 1; tick <= ticks; tick++) {
            GuiGraphicsExtractor graphics = tick(minecraft);
            if (tick % 20 == 0) System.out.println(describe(tick, graphics));
            Thread.sleep(50);
        }
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, minecraft);
    }

    /**
     * Opens the mod's config screen as the mod list does, prints each category and entry, changes
     * general.ticksBeforeHiding to 60, saves, and prints the value the properties file then holds.
     */
    static void config() throws Exception {
        Path dir = Path.of("run", "config");
        start(dir);
        var factory = ((ModMenuApi) entrypoints("modmenu").get(0)).getModConfigScreenFactory();
        var screen = (ClothConfigScreen) factory.create(null);
        Minecraft.getInstance().setScreenAndShow(screen);
        for (var category : screen.getCategories()) {
            System.out.println(category.getCategoryKey().getKey());
            for (var entry : category.getEntries()) {
                System.out.printf("  %s %s %s%n", entry.getFieldName().getKey(),
                        entry instanceof ValueListEntry<?> field ? field.getKind() : "slider", entry.getValue());
                if ("autohidehud.configuration.ticksBeforeHiding".equals(entry.getFieldName().getKey())) {
                    ((ValueListEntry<Integer>) entry).setValue(60);
                }
            }
        }
        screen.saveAll(false);
        var saved = new Properties();
        try (var in = Files.newBufferedReader(dir.resolve("autohidehud.properties"))) { saved.load(in); }
        System.out.println("saved general.ticksBeforeHiding=" + saved.getProperty("general.ticksBeforeHiding"));
    }

    /** A fresh game start with the config folder given, running the mod's client entrypoints. */
    public static void start(Path configDir) throws Exception {
        reset();
        launch(configDir);
    }

    /** Back to a game with nothing loaded: no listeners, key mappings, player or screen. */
    public static void reset() {
        ClientTickEvents.END_CLIENT_TICK.clearListeners();
        ClientPlayConnectionEvents.JOIN.clearListeners();
        ClientPlayConnectionEvents.DISCONNECT.clearListeners();
        HudElementRegistry.reset();
        KeyMapping.resetAll();
        Minecraft.getInstance().player = null;
        Minecraft.getInstance().setScreenAndShow(null);
    }

    /** Runs the mod's client entrypoints with the config folder given. */
    public static void launch(Path configDir) throws Exception {
        FabricLoader.getInstance().setConfigDir(configDir);
        for (Object entrypoint : entrypoints("client")) ((ClientModInitializer) entrypoint).onInitializeClient();
    }

    /** The mod's entrypoints of one kind, created as fabric.mod.json names them. */
    public static List<Object> entrypoints(String kind) throws Exception {
        JsonObject mod;
        try (var in = FabricExample.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        List<Object> created = new ArrayList<>();
        for (var name : mod.getAsJsonObject("entrypoints").getAsJsonArray(kind)) {
            created.add(Class.forName(name.getAsString()).getConstructor().newInstance());
        }
        return created;
    }

    /** A player enters a world. */
    public static Minecraft join() {
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.player = newPlayer();
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(null, null, minecraft);
        return minecraft;
    }

    /** A player standing in the world with a sword in the first hotbar slot. */
    static LocalPlayer newPlayer() {
        LocalPlayer player = new LocalPlayer();
        player.setPos(8.5, 64, -3.2);
        player.getInventory().setItem(0, new ItemStack(Identifier.withDefaultNamespace("iron_sword"), 1, 250));
        return player;
    }

    /** One client tick, then one HUD frame; returns what the frame drew. */
    public static GuiGraphicsExtractor tick(Minecraft minecraft) {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(minecraft);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        HudElementRegistry.render(graphics, DeltaTracker.ZERO);
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        return graphics;
    }

    public static String describe(int tick, GuiGraphicsExtractor graphics) {
        StringBuilder line = new StringBuilder(String.format("tick %4d:", tick));
        for (var draw : graphics.draws()) {
            line.append(String.format(" %s a=%.2f (%.0f,%.0f)",
                    draw.what().replace("minecraft:", ""), draw.alpha(), draw.x(), draw.y()));
        }
        return line.toString();
    }
}
