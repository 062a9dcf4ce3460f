// Stand-in for FML and the NeoForge game host (not the real ones): it builds the mod bus and a
// ModContainer, registers the mod's @EventBusSubscriber classes on the mod bus and posts
// RegisterKeyMappingsEvent, constructs the @Mod class, sets any section.key=value given in the spec
// (standing in for NeoForge's config file) and posts ModConfigEvent.Loading. Then a player joins,
// ClientTickEvent.Post is posted 20 times a second, and each tick every vanilla GUI layer is drawn
// between RenderGuiLayerEvent.Pre and Post; once a second it prints the alpha and position at which
// each layer was drawn.
// With the word config instead of a tick count, it opens the mod's config screen from its
// IConfigScreenFactory, prints it, changes one value and saves it.
// Run: mvn -q compile exec:java@neoforge -Dexec.args="200 general.ticksBeforeHiding=60"   (or -Dexec.args=config)
package host;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.mojang.blaze3d.systems.RenderSystem;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import neoforge.com.krookedlilly.autohidehud.config.AutoHideHUDConfig;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;
import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public final class NeoForgeExample {
    private NeoForgeExample() {}

    public static void main(String[] args) throws Exception {
        if (args.length > 0 && args[0].equals("config")) {
            config();
            return;
        }
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 200;
        ModContainer container = start();
        for (int i = 1; i < args.length; i++) set(container, args[i]);
        load(container);
        Minecraft minecraft = join();
        for (int tick = 1; tick <= ticks; tick++) {
            GuiGraphicsExtractor graphics = tick();
            if (tick % 20 == 0) System.out.println(FabricExample.describe(tick, graphics));
            Thread.sleep(50);
        }
    }

    /**
     * Opens the mod's config screen as the mod list does, prints each section and element, shift-drags
     * the reveal.revealWhenPlayerHealthChangedBelow slider 10 pixels, saves by closing the screen, and
     * prints the value the mod then reads.
     */
    static void config() throws Exception {
        ModContainer container = start();
        load(container);
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.setScreenAndShow(container.getCustomExtension(IConfigScreenFactory.class).orElseThrow()
                .createScreen(container, null));
        ((Button) minecraft.gui.screen().children().get(0)).onPress();
        var top = (ConfigurationScreen.ConfigurationSectionScreen) minecraft.gui.screen();
        for (var section : List.copyOf(top.elements())) {
            System.out.println(section.name().getString());
            ((Button) section.widget()).onPress();
            var screen = (ConfigurationScreen.ConfigurationSectionScreen) minecraft.gui.screen();
            for (var element : screen.elements()) {
                System.out.printf("  %s %s %s%n", element.name().getKey(), element.widget().getClass().getSimpleName(),
                        element.widget().getMessage().getString());
                if ("autohidehud.configuration.revealWhenPlayerHealthChangedBelow".equals(element.name().getKey())) {
                    element.widget().mouseDragged(new MouseButtonEvent(0, 0, 0, 1), 10, 0);
                }
            }
            minecraft.setScreenAndShow(top);
        }
        top.onClose();
        System.out.println("saved reveal.revealWhenPlayerHealthChangedBelow="
                + AutoHideHUDConfig.i("reveal.revealWhenPlayerHealthChangedBelow"));
    }

    /** A fresh game start: FML's part up to and including the mod's construction. */
    public static ModContainer start() throws Exception {
        NeoForge.reset();
        KeyMapping.resetAll();
        Minecraft.getInstance().player = null;
        Minecraft.getInstance().setScreenAndShow(null);
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer("autohidehud", modBus);
        List<Class<?>> classes = modClasses();
        for (Class<?> c : classes) if (c.isAnnotationPresent(EventBusSubscriber.class)) modBus.register(c);
        modBus.post(new RegisterKeyMappingsEvent());
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(Mod.class)) {
                c.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
            }
        }
        // No config file yet: every value starts at its default.
        ModConfig config = container.getConfig(ModConfig.Type.CLIENT);
        if (config != null) toDefaults(config.getSpec().getValues());
        return container;
    }

    @SuppressWarnings("unchecked")
    private static void toDefaults(UnmodifiableConfig values) {
        for (UnmodifiableConfig.Entry entry : values.entrySet()) {
            if (entry.getRawValue() instanceof UnmodifiableConfig section) {
                toDefaults(section);
            } else {
                var value = (ModConfigSpec.ConfigValue<Object>) entry.getRawValue();
                value.set(value.getDefault());
            }
        }
    }

    /** The classes of the neoforge tree, as FML finds them by scanning the mod. */
    static List<Class<?>> modClasses() throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        ClassLoader loader = NeoForgeExample.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources("neoforge"))) {
            Path root = Path.of(url.toURI());
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    String name = root.getParent().relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
                }
            }
        }
        return classes;
    }

    /** Sets one value of the mod's client config spec from section.key=value. */
    @SuppressWarnings("unchecked")
    public static void set(ModContainer container, String setting) {
        String[] pathAndValue = setting.split("=", 2);
        var value = (ModConfigSpec.ConfigValue<Object>) container.getConfig(ModConfig.Type.CLIENT).getSpec().getValues()
                .get(pathAndValue[0]);
        Object current = value.get();
        String raw = pathAndValue[1];
        value.set(current instanceof Boolean ? Boolean.parseBoolean(raw) : current instanceof Integer ? Integer.parseInt(raw)
                : current instanceof Double ? Double.parseDouble(raw)
                : current instanceof List ? List.of(raw.split(",")) : raw);
    }

    public static void load(ModContainer container) {
        container.getEventBus().post(new ModConfigEvent.Loading(container.getConfig(ModConfig.Type.CLIENT)));
    }

    /** The local player enters a client level. */
    public static Minecraft join() {
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.player = FabricExample.newPlayer();
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(minecraft.player, new Level(true)));
        return minecraft;
    }

    /** One client tick, then one frame of every vanilla layer; returns what the frame drew. */
    public static GuiGraphicsExtractor tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        var window = Minecraft.getInstance().getWindow();
        for (Identifier layer : VanillaGuiLayers.ALL) {
            int[] at = place(layer.getPath(), window.getGuiScaledWidth(), window.getGuiScaledHeight());
            drawLayer(graphics, layer, at[0], at[1]);
        }
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        return graphics;
    }

    /** Draws one layer between its Pre and Post events. */
    public static void drawLayer(GuiGraphicsExtractor graphics, Identifier layer, int x, int y) {
        NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(layer, graphics));
        graphics.blitSprite(layer, x, y, 16, 9);
        NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Post(layer, graphics));
    }

    /** Where vanilla draws a layer on a screen of that scaled size. */
    static int[] place(String layer, int w, int h) {
        return switch (layer) {
            case "crosshair" -> new int[] {w / 2 - 7, h / 2 - 7};
            case "hotbar" -> new int[] {w / 2 - 91, h - 22};
            case "contextual_info_bar_background", "contextual_info_bar" -> new int[] {w / 2 - 91, h - 29};
            case "player_health" -> new int[] {w / 2 - 91, h - 39};
            case "armor_level" -> new int[] {w / 2 - 91, h - 49};
            case "food_level", "vehicle_health" -> new int[] {w / 2 + 10, h - 39};
            case "air_level" -> new int[] {w / 2 + 10, h - 49};
            case "selected_item_name" -> new int[] {w / 2 - 20, h - 59};
            case "experience_level" -> new int[] {w / 2 - 3, h - 35};
            case "effects" -> new int[] {w - 25, 1};
            case "chat" -> new int[] {2, h - 48};
            default -> new int[] {w - 100, h - 35};
        };
    }
}
