/*
 * Extends NeoForge's config section screen so that bounded integer options get a custom slider and
 * nested sections open with this same class. createIntegerValue decides whether the custom slider
 * applies, and createSlider wraps it in an Element with its label and tooltip. PrecisionSlider
 * maps its 0..1 position onto the integer range. It records each change through the screen's
 * undoManager and calls onChanged. Holding shift while dragging moves the value in steps of about
 * one unit per pixel.
 */
package neoforge.com.krookedlilly.autohidehud.neoforge;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Config screen subclass that shows bounded integer options with a custom
 * {@link AbstractSliderButton} that also supports fine shift-drag adjustment.
 */
public class AutoHideHUDConfigScreen extends ConfigurationScreen.ConfigurationSectionScreen {

    // Integer ranges up to this span get the custom slider; wider ones use the default widget.
    private static final long CUSTOM_SLIDER_MAX_SPAN = 100_000L;
    private static final String SECTION = "neoforge.configuration.uitext.section";
    private static final String SECTION_TEXT = "neoforge.configuration.uitext.sectiontext";

    /**
     * Used for the top-level screen built by the mod's ConfigurationScreen factory.
     */
    public AutoHideHUDConfigScreen(Screen parent, ModConfig.Type type, ModConfig modConfig, Component title) {
        super(parent, type, modConfig, title);
    }

    /**
     * Used by createSection to open nested sections, passing the parent's context and that
     * section's values.
     */
    public AutoHideHUDConfigScreen(ConfigurationScreen.ConfigurationSectionScreen.Context parentContext,
                                    Screen parent, Map<String, Object> valueSpecs, String key,
                                    Set<? extends UnmodifiableConfig.Entry> entrySet, Component title) {
        super(parentContext, parent, valueSpecs, key, entrySet, title);
    }

    @Override
    protected Element createIntegerValue(String key, ModConfigSpec.ValueSpec spec,
                                         final Supplier<Integer> source, final Consumer<Integer> target) {
        ModConfigSpec.Range<Integer> range = spec.getRange();
        if (range != null) {
            // The span is computed in long so that very wide ranges cannot overflow. For example,
            // Integer.MIN_VALUE..Integer.MAX_VALUE gives 4294967295, which int arithmetic would
            // wrap.
            long span = (long) range.getMax() - range.getMin();
            // A zero span (min equals max) is excluded here, as are spans above the limit, and
            // these fall back to the default integer widget.
            if (span > 0 && span <= CUSTOM_SLIDER_MAX_SPAN) {
                return createSlider(key, source, target, range);
            }
        }
        return super.createIntegerValue(key, spec, source, target);
    }

    protected Element createSlider(String key, final Supplier<Integer> source, final Consumer<Integer> target,
                                   ModConfigSpec.Range<Integer> range) {
        // With no range, the slider falls back to 0..Integer.MAX_VALUE.
        final int min = range != null ? range.getMin() : 0;
        final int max = range != null ? range.getMax() : Integer.MAX_VALUE;
        return new Element(getTranslationComponent(key), getTooltipComponent(key, range),
                new PrecisionSlider(key, source, target, min, max));
    }

    /** Maps an int into 0..1 for the slider fill. */
    private static double normalize(int value, int min, int max) {
        // Gives the slider's starting position, for example value 25 in 0..100 gives 0.25. If max
        // is not above min, it returns 0.0 instead of dividing by zero.
        return max > min ? (double) (value - min) / (max - min) : 0.0;
    }

    // Opens sub-sections with this screen class so nested options get the same sliders.
    protected Element createSection(String key, UnmodifiableConfig subconfig, UnmodifiableConfig subsection) {
        // An empty subsection produces no entry.
        if (subconfig.isEmpty()) {
            return null;
        }
        // The button creates the nested screen once per key in sectionCache and calls rebuild() on
        // it, so opening the section again shows the same screen instance.
        return new Element(Component.translatable(SECTION, getTranslationComponent(key)),
                getTooltipComponent(key, null),
                Button.builder(Component.translatable(SECTION, Component.translatable(SECTION_TEXT)),
                                button -> minecraft.setScreenAndShow(sectionCache.computeIfAbsent(key,
                                        k -> new AutoHideHUDConfigScreen(context, this, subconfig.valueMap(), key,
                                                subsection.entrySet(),
                                                Component.translatable(getTranslationKey(key))).rebuild())))
                        .tooltip(Tooltip.create(getTooltipComponent(key, null)))
                        .width(150)
                        .build(),
                false);
    }

    private class PrecisionSlider extends AbstractSliderButton {
        private final String key;
        private final Supplier<Integer> source;
        private final Consumer<Integer> target;
        private final int min;
        private final int max;

        PrecisionSlider(final String key, final Supplier<Integer> source, final Consumer<Integer> target,
                        final int min, final int max) {
            // The slider starts at the normalized current config value with a blank label, and
            // updateMessage fills in the number right after the fields are set.
            super(0, 0, 150, 20, Component.empty(), normalize(source.get(), min, max));
            this.key = key;
            this.source = source;
            this.target = target;
            this.min = min;
            this.max = max;
            setTooltip(Tooltip.create(getTooltipComponent(key, null)));
            updateMessage();
        }

        private int toInt() {
            // Scales the 0..1 position to the range and rounds. For example, position 0.254 in
            // 0..100 gives 25.4, which rounds to 25, plus min.
            return min + (int) Math.round(value * (max - min));
        }

        @Override
        protected void updateMessage() {
            setMessage(Component.literal(Integer.toString(toInt())));
        }

        @Override
        protected void applyValue() {
            int newValue = toInt();
            // A change is recorded only when the rounded value differs from the stored one, so
            // slider movement within one step adds no undo entries. The do action applies the new
            // value and the undo action restores the value read from source, and both call
            // onChanged.
            if (newValue != source.get()) {
                undoManager.add(v -> { target.accept(v); onChanged(key); },
                                newValue,
                                v -> { target.accept(v); onChanged(key); },
                                source.get());
            }
        }

        @Override
        protected void onDrag(MouseButtonEvent event, double dragX, double dragY) {
            if (event.hasShiftDown()) {
                // With shift held, dividing by the span makes one pixel move the value by about
                // one unit. For example, in 0..200 a 1-pixel drag adds 0.005, which is one step.
                // The result is clamped to 0..1.
                value = Math.max(0.0, Math.min(1.0, value + dragX / (max - min)));
                applyValue();
                updateMessage();
            } else {
                // Without shift, the slider's normal drag behaviour applies.
                super.onDrag(event, dragX, dragY);
            }
        }
    }
}
