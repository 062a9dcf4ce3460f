/*
 * A Cloth Config list entry that edits an integer between a minimum and maximum with a slider and
 * a reset button. The entry's AtomicInteger holds the integer, while the inner PrecisionSlider
 * holds a 0..1 position; normalize converts one way and toInt the other. Slider moves write the
 * integer through applyValue, whereas setValue, used by the reset button, clamps, moves the slider
 * with setProgress and writes the integer itself. Holding shift while dragging switches to one
 * integer step per pixel.
 */
package fabric.com.krookedlilly.autohidehud.fabric;

import com.google.common.collect.Lists;
import com.mojang.blaze3d.platform.Window;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.function.Function;

import me.shedaniel.clothconfig2.gui.entries.TooltipListEntry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public final class PrecisionIntSliderEntry extends TooltipListEntry<Integer> {

    private final AtomicInteger value;
    private final int minimum;
    private final int maximum;
    private final int defaultValue;
    /**
     * The starting value, kept apart from value so isEdited can tell whether the user changed it.
     */
    private final long original;
    /**
     * Renders the integer as plain digits for the slider label.
     */
    private final Function<Integer, Component> textGetter = i -> Component.literal(Integer.toString(i));
    private final PrecisionSlider sliderWidget;
    private final Button resetButton;
    private final List<AbstractWidget> widgets;

    PrecisionIntSliderEntry(final Component fieldName,
            final int minimum,
            final int maximum,
            final int value,
            final int defaultValue,
            final Component tooltip,
            final Consumer<Integer> saveConsumer) {
        // A null tooltip passes no tooltip supplier to the parent entry.
        super(fieldName, tooltip == null ? null : () -> Optional.of(new Component[] { tooltip }), false);
        this.minimum = minimum;
        this.maximum = maximum;
        this.defaultValue = defaultValue;
        this.original = value;
        this.value = new AtomicInteger(value);
        this.saveCallback = saveConsumer;
        // The 152 width is provisional; extractRenderState resets width and position every frame.
        this.sliderWidget = new PrecisionSlider(0, 0, 152, 20, normalize(value));
        this.resetButton = Button.builder(Component.translatable("text.cloth-config.reset_value"),
                widget -> setValue(this.defaultValue))
                .bounds(0, 0,
                        Minecraft.getInstance().font.width(Component.translatable("text.cloth-config.reset_value")) + 6,
                        20)
                .build();
        // The label starts from the stored integer, not from the slider position.
        this.sliderWidget.setMessage(this.textGetter.apply(this.value.get()));
        this.widgets = Lists.newArrayList(this.sliderWidget, this.resetButton);
    }

    private double normalize(final int v) {
        // Equal bounds give 0.0 instead of dividing by zero; otherwise, for range -10..10, 5 maps
        // to 15 / 20 = 0.75.
        return this.maximum > this.minimum
                ? (double) (v - this.minimum) / (this.maximum - this.minimum) : 0.0;
    }

    @Override
    public Integer getValue() {
        return this.value.get();
    }

    public void setValue(final int v) {
        // Clamps before both updates so slider and integer agree; with range 0..10, setValue(15)
        // stores 10 and puts the slider at 1.0.
        int clamped = Mth.clamp(v, this.minimum, this.maximum);
        // setProgress skips applyValue, so the integer is written directly on the next line.
        this.sliderWidget.setProgress(normalize(clamped));
        this.value.set(clamped);
        this.sliderWidget.updateMessage();
    }

    @Override
    public boolean isEdited() {
        // Compares against the constructor value, so dragging away and back to it counts as
        // unedited.
        return super.isEdited() || getValue() != this.original;
    }

    public Optional<Integer> getDefaultValue() {
        return Optional.of(this.defaultValue);
    }

    public List<? extends GuiEventListener> children() {
        return this.widgets;
    }

    public List<? extends NarratableEntry> narratables() {
        return this.widgets;
    }

    @Override
    public void extractRenderState(final GuiGraphicsExtractor graphics,
            final int index,
            final int y,
            final int x,
            final int entryWidth,
            final int entryHeight,
            final int mouseX,
            final int mouseY,
            final boolean isHovered,
            final float delta) {
        super.extractRenderState(graphics, index, y, x, entryWidth, entryHeight, mouseX, mouseY, isHovered, delta);

        Window window = Minecraft.getInstance().getWindow();
        // The reset button is enabled only when editing is allowed and the value differs from the
        // default.
        this.resetButton.active = this.isEditable() && getDefaultValue().isPresent()
                && this.defaultValue != this.value.get();
        this.resetButton.setY(y);
        this.sliderWidget.active = this.isEditable();
        this.sliderWidget.setY(y);

        Component displayedFieldName = getDisplayedFieldName();
        // Right-to-left fonts draw the name against the right side and put the controls at the
        // left, reset button first; otherwise the reset button sits at the right edge.
        if (Minecraft.getInstance().font.isBidirectional()) {
            graphics.text(Minecraft.getInstance().font, displayedFieldName.getVisualOrderText(),
                    window.getGuiScaledWidth() - x
                            - Minecraft.getInstance().font.width(displayedFieldName),
                    y + 6, getPreferredTextColor());
            this.resetButton.setX(x);
            this.sliderWidget.setX(x + this.resetButton.getWidth() + 1);
        } else {
            graphics.text(Minecraft.getInstance().font, displayedFieldName.getVisualOrderText(), x, y + 6,
                    getPreferredTextColor());
            this.resetButton.setX(x + entryWidth - this.resetButton.getWidth());
            // The slider starts 150 pixels from the right edge and, with the width set below, ends
            // 2 pixels before the reset button.
            this.sliderWidget.setX(x + entryWidth - 150);
        }

        this.sliderWidget.setWidth(150 - this.resetButton.getWidth() - 2);
        this.resetButton.extractRenderState(graphics, mouseX, mouseY, delta);
        this.sliderWidget.extractRenderState(graphics, mouseX, mouseY, delta);
    }

    private final class PrecisionSlider extends AbstractSliderButton {

        private PrecisionSlider(final int x,
                final int y,
                final int width,
                final int height,
                final double initial) {
            super(x, y, width, height, Component.empty(), initial);
        }

        private int toInt() {
            // Rounds the position to the nearest step: range -5..5 at 0.5 gives -5 + round(5.0) =
            // 0.
            return PrecisionIntSliderEntry.this.minimum + (int) Math.round(
                    this.value
                            * (PrecisionIntSliderEntry.this.maximum - PrecisionIntSliderEntry.this.minimum));
        }

        protected void updateMessage() {
            setMessage(PrecisionIntSliderEntry.this.textGetter.apply(PrecisionIntSliderEntry.this.value.get()));
        }

        // Maps the 0..1 slider position onto the integer range.
        protected void applyValue() {
            PrecisionIntSliderEntry.this.value.set(toInt());
        }

        // if the field's not editable, block keyboard edits as well as mouse edits
        @Override
        public boolean keyPressed(final KeyEvent event) {
            // Short-circuits so a non-editable entry never reaches the slider's key handling.
            return PrecisionIntSliderEntry.this.isEditable() && super.keyPressed(event);
        }

        @Override
        public boolean mouseDragged(final MouseButtonEvent event, final double dragX, final double dragY) {
            return PrecisionIntSliderEntry.this.isEditable() && super.mouseDragged(event, dragX, dragY);
        }

        @Override
        protected void onDrag(final MouseButtonEvent event, final double dragX, final double dragY) {
            // with shift held, each pixel dragged moves the value by one step for fine adjustments
            if (event.hasShiftDown()) {
                // Adds dragX divided by the range, so one pixel equals one integer step; for range
                // 0..100, 3 pixels add 0.03, and the sum is clamped to 0..1 before applyValue
                // rounds it.
                this.value = Math.max(0.0, Math.min(1.0,
                        this.value
                                + (dragX / (PrecisionIntSliderEntry.this.maximum
                                        - PrecisionIntSliderEntry.this.minimum))));
                applyValue();
                updateMessage();
            } else {
                super.onDrag(event, dragX, dragY);
            }
        }

        // moves the slider position without applying a new value
        private void setProgress(final double progress) {
            // Writes the slider's field directly, so neither applyValue nor the label update runs;
            // setValue does both itself.
            this.value = progress;
        }
    }
}
