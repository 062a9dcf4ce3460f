/*
 * Builds a Cloth Config screen from ConfigSchema.OPTIONS, with one category per option section and
 * one entry per option, chosen by its type. Each entry starts from the store's current value and
 * writes edits back through store.set. Those edits stay in memory until the screen's save action
 * writes the file and reloads it. Categories appear in the order their sections first occur in the
 * schema.
 */
package fabric.com.krookedlilly.autohidehud.fabric;

import fabric.com.krookedlilly.autohidehud.config.ConfigSchema;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;
import me.shedaniel.clothconfig2.impl.builders.BooleanToggleBuilder;
import me.shedaniel.clothconfig2.impl.builders.DoubleFieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.IntFieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.StringFieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.StringListBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class ClothScreenBuilder {
    private ClothScreenBuilder() {}

    public static Screen build(Screen parent, FabricConfigStore store) {
        ConfigBuilder root = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.translatable("autohidehud.configuration.title"));
        ConfigEntryBuilder entryBuilder = root.entryBuilder();

        // A LinkedHashMap keeps categories in first-seen order, and computeIfAbsent calls
        // getOrCreateCategory once per section.
        Map<String, ConfigCategory> categories = new LinkedHashMap<>();
        for (ConfigSchema.Option o : ConfigSchema.OPTIONS) {
            ConfigCategory category = categories.computeIfAbsent(
                    o.section(),
                    s -> root.getOrCreateCategory(Component.translatable("autohidehud.configuration." + s))
            );
            category.addEntry(buildEntry(entryBuilder, store, o));
        }

        // save must come before fireReload: fireReload clears the in-memory properties and rereads
        // the file, so the reverse order would throw away every edit made on the screen.
        root.setSavingRunnable(() -> { store.save(); store.fireReload(); });
        return root.build();
    }

    /**
     * The path "section.key" matches the format FabricConfigStore uses when seeding defaults, so
     * entries read and write the same property.
     */
    private static AbstractConfigListEntry buildEntry(
            ConfigEntryBuilder b, FabricConfigStore store, ConfigSchema.Option o) {
        String path = o.section() + "." + o.key();
        Component label = Component.translatable(o.translationKey());
        // An empty schema comment yields null, and each builder below then skips setTooltip.
        Component tooltip = o.comment().isEmpty() ? null : Component.literal(o.comment());

        return switch (o.type()) {
            case BOOL -> {
                boolean def = (boolean) o.def();
                boolean current = store.bool(path, def).get();
                BooleanToggleBuilder builder = b.startBooleanToggle(label, current)
                        .setDefaultValue(def)
                        .setSaveConsumer(v -> store.set(path, v));
                if (tooltip != null) builder.setTooltip(tooltip);
                yield builder.build();
            }
            case INT -> {
                // o.min() and o.max() are doubles, so these casts truncate toward zero.
                int min = (int) o.min();
                int max = (int) o.max();
                int def = (int) o.def();
                // The store clamps the current value into [min, max], so an out-of-range value in
                // the file shows up already clamped.
                int current = store.integer(path, def, min, max).get();

                // Uses the unconverted bounds: for example, min 0 and max 100 get a slider, while
                // max 5000 falls through to a plain int field.
                if (o.max() <= 1000 && o.min() >= -1000) {
                    // Use a slider entry for bounded values.
                    yield new PrecisionIntSliderEntry(
                            label,
                            min, max,
                            current, def,
                            tooltip,
                            v -> store.set(path, v)
                    );
                }

                IntFieldBuilder builder = b.startIntField(label, current)
                        .setMin(min).setMax(max)
                        .setDefaultValue(def)
                        .setSaveConsumer(v -> store.set(path, v));
                if (tooltip != null) builder.setTooltip(tooltip);
                yield builder.build();
            }
            case DOUBLE -> {
                double min = o.min();
                double max = o.max();
                double def = (double) o.def();
                // As with integers, the current value arrives parsed and clamped to the option's
                // range.
                double current = store.real(path, def, min, max).get();

                // Doubles always use a plain field entry.
                DoubleFieldBuilder builder = b.startDoubleField(label, current)
                        .setMin(min).setMax(max)
                        .setDefaultValue(def)
                        .setSaveConsumer(v -> store.set(path, v));
                if (tooltip != null) builder.setTooltip(tooltip);
                yield builder.build();
            }
            case STRING -> {
                String def = (String) o.def();
                String current = store.string(path, def).get();
                StringFieldBuilder builder = b.startStrField(label, current)
                        .setDefaultValue(def)
                        .setSaveConsumer(v -> store.set(path, v));
                if (tooltip != null) builder.setTooltip(tooltip);
                yield builder.build();
            }
            case STRING_LIST -> {
                @SuppressWarnings("unchecked")
                List<String> def = (List<String>) o.def();
                // The store keeps lists as one comma-joined string, so an item typed with a comma
                // in it comes back as two items after reload. Blank items are dropped.
                List<String> current = store.stringList(path, def).get();
                StringListBuilder builder = b.startStrList(label, current)
                        .setDefaultValue(def)
                        .setSaveConsumer(v -> store.set(path, v));
                if (tooltip != null) builder.setTooltip(tooltip);
                yield builder.build();
            }
        };
    }
}
