// Stand-in for NeoForge's config screens (not the real ones). ConfigurationScreen offers a button
// per config the mod registered, which opens the section screen its factory makes. A section
// screen lists one element per entry of its section, in spec order; edits go through the undo
// manager into a pending copy, and closing the screen writes them into the spec and posts
// ModConfigEvent.Reloading on the mod bus, as NeoForge's file watcher does.
package net.neoforged.neoforge.client.gui;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ConfigurationScreen extends Screen {
    @FunctionalInterface
    public interface SectionScreenFactory {
        Screen create(ConfigurationScreen parent, ModConfig.Type type, ModConfig config, Component title);
    }

    private final ModContainer mod;
    private final Screen parent;
    private final SectionScreenFactory sectionScreen;

    public ConfigurationScreen(ModContainer mod, Screen parent, SectionScreenFactory sectionScreen) {
        super(Component.translatable(mod.getModId() + ".configuration.title"));
        this.mod = mod;
        this.parent = parent;
        this.sectionScreen = sectionScreen;
    }

    @Override
    protected void init() {
        for (ModConfig.Type type : ModConfig.Type.values()) {
            ModConfig config = mod.getConfig(type);
            if (config == null) continue;
            Component title = Component.translatable("neoforge.configuration.uitext.type." + type.name().toLowerCase());
            addRenderableWidget(Button.builder(title,
                    b -> minecraft.setScreenAndShow(sectionScreen.create(this, type, config, title))).build());
        }
    }

    @Override
    public void onClose() { minecraft.setScreenAndShow(parent); }

    /** Applies each change at once and can undo it. */
    public static class UndoManager {
        /**
         * Keeps no redo stack, so an undone step cannot be redone, unlike NeoForge's undo manager.
         */
        private final Deque<Runnable> undos = new ArrayDeque<>();

        public <T> void add(Consumer<T> action, T newValue, Consumer<T> undoAction, T oldValue) {
            action.accept(newValue);
            undos.push(() -> undoAction.accept(oldValue));
        }

        public boolean canUndo() { return !undos.isEmpty(); }

        public void undo() {
            if (canUndo()) undos.pop().run();
        }
    }

    public static class ConfigurationSectionScreen extends Screen {
        /** Shared by a screen and its sub-section screens: the config and the pending changes. */
        public record Context(String modId, Screen parent, ModConfig modConfig,
                Map<ModConfigSpec.ConfigValue<Object>, Object> changes) {}

        public record Element(Component name, Component tooltip, AbstractWidget widget, boolean undoable) {
            public Element(Component name, Component tooltip, AbstractWidget widget) { this(name, tooltip, widget, true); }
        }

        protected final Context context;
        protected final Map<String, ConfigurationSectionScreen> sectionCache = new HashMap<>();
        protected final UndoManager undoManager = new UndoManager();
        private final Screen parent;
        private final Map<String, Object> valueSpecs;
        private final Set<? extends UnmodifiableConfig.Entry> entrySet;
        private final List<Element> elements = new ArrayList<>();
        private final Set<String> changedKeys = new LinkedHashSet<>();

        public ConfigurationSectionScreen(Screen parent, ModConfig.Type type, ModConfig modConfig, Component title) {
            this(new Context(modConfig.getModId(), parent, modConfig, new LinkedHashMap<>()), parent,
                    modConfig.getSpec().getSpec().valueMap(), null, modConfig.getSpec().getValues().entrySet(), title);
        }

        public ConfigurationSectionScreen(Context parentContext, Screen parent, Map<String, Object> valueSpecs,
                String key, Set<? extends UnmodifiableConfig.Entry> entrySet, Component title) {
            super(title);
            this.context = parentContext;
            this.parent = parent;
            this.valueSpecs = valueSpecs;
            this.entrySet = entrySet;
        }

        public List<Element> elements() { return elements; }

        public boolean isChanged(String key) { return changedKeys.contains(key); }

        /** What the screen's Undo button does. */
        public void undo() { undoManager.undo(); }

        @Override
        protected void init() { rebuild(); }

        /** One element per entry: sections through createSection, ints through createIntegerValue. */
        @SuppressWarnings("unchecked")
        public ConfigurationSectionScreen rebuild() {
            elements.clear();
            for (UnmodifiableConfig.Entry entry : entrySet) {
                String key = entry.getKey();
                Object raw = entry.getRawValue();
                Element element;
                if (raw instanceof UnmodifiableConfig section) {
                    element = createSection(key, (UnmodifiableConfig) valueSpecs.get(key), section);
                } else {
                    var value = (ModConfigSpec.ConfigValue<Object>) raw;
                    var spec = (ModConfigSpec.ValueSpec) valueSpecs.get(key);
                    Supplier<Object> source = () -> context.changes().getOrDefault(value, value.get());
                    Consumer<Object> target = v -> context.changes().put(value, v);
                    // Only integer values reach a create method; booleans, strings, doubles and
                    // lists become a button that just shows the value, while NeoForge builds
                    // editors for them too.
                    element = spec.getDefault() instanceof Integer
                            ? createIntegerValue(key, spec, () -> (Integer) source.get(), target::accept)
                            : plainElement(key, spec, source);
                }
                if (element != null) elements.add(element);
            }
            return this;
        }

        /**
         * Shows the value only and never calls target or onChanged; NeoForge's builds an edit box
         * that writes through target.
         */
        protected Element createIntegerValue(String key, ModConfigSpec.ValueSpec spec, Supplier<Integer> source,
                Consumer<Integer> target) {
            return plainElement(key, spec, source::get);
        }

        private Element plainElement(String key, ModConfigSpec.ValueSpec spec, Supplier<Object> source) {
            return new Element(getTranslationComponent(key), getTooltipComponent(key, spec.getRange()),
                    Button.builder(Component.literal(String.valueOf(source.get())), b -> {}).build());
        }

        protected Element createSection(String key, UnmodifiableConfig subconfig, UnmodifiableConfig subsection) {
            return new Element(getTranslationComponent(key), getTooltipComponent(key, null),
                    Button.builder(getTranslationComponent(key), b -> minecraft.setScreenAndShow(sectionCache.computeIfAbsent(key,
                            k -> new ConfigurationSectionScreen(context, this, subconfig.valueMap(), key,
                                    subsection.entrySet(), getTranslationComponent(key)).rebuild()))).build());
        }

        protected void onChanged(String key) { changedKeys.add(key); }

        protected String getTranslationKey(String key) {
            return valueSpecs.get(key) instanceof ModConfigSpec.ValueSpec spec && spec.getTranslationKey() != null
                    ? spec.getTranslationKey() : context.modId() + ".configuration." + key;
        }

        protected Component getTranslationComponent(String key) { return Component.translatable(getTranslationKey(key)); }

        protected Component getTooltipComponent(String key, ModConfigSpec.Range<?> range) {
            if (!(valueSpecs.get(key) instanceof ModConfigSpec.ValueSpec spec)) {
                return Component.translatable(getTranslationKey(key) + ".tooltip");
            }
            return Component.literal(spec.getComment()
                    + (range == null ? "" : " [" + range.getMin() + ".." + range.getMax() + "]"));
        }

        /** Leaving the screen saves what changed, then goes back. */
        @Override
        public void onClose() {
            if (!context.changes().isEmpty()) {
                context.changes().forEach(ModConfigSpec.ConfigValue::set);
                context.changes().clear();
                context.modConfig().getContainer().getEventBus().post(new ModConfigEvent.Reloading(context.modConfig()));
            }
            minecraft.setScreenAndShow(parent);
        }
    }
}
