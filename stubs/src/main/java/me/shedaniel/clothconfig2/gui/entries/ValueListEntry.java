// Stand-in for Cloth Config's field entries (not the real ones): one class for each kind of field
// (toggle, int, double, string, list), holding the value being edited, its default and bounds.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class ValueListEntry<T> extends TooltipListEntry<T> {
    private final String kind;
    private final T original;
    private final T defaultValue;
    private final Object min;
    private final Object max;
    private T value;

    public ValueListEntry(String kind, Component fieldName, Component[] tooltip, T value, T defaultValue,
            Object min, Object max, Consumer<T> saveConsumer) {
        super(fieldName, tooltip == null ? null : () -> Optional.of(tooltip), false);
        this.kind = kind;
        this.original = value;
        this.value = value;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
        this.saveCallback = saveConsumer;
    }

    public String getKind() { return kind; }
    public Object getMin() { return min; }
    public Object getMax() { return max; }

    @Override
    public T getValue() { return value; }

    /** What the user typed or toggled. */
    public void setValue(T value) { this.value = value; }

    @Override
    public Optional<T> getDefaultValue() { return Optional.ofNullable(defaultValue); }

    @Override
    public boolean isEdited() { return !Objects.equals(value, original); }

    /**
     * Only the field name and the current value are drawn, as plain text at fixed offsets, and no
     * input widget is drawn. Cloth Config's own entries draw an editable control, such as a text
     * box or a toggle button.
     */
    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int index, int y, int x, int entryWidth,
            int entryHeight, int mouseX, int mouseY, boolean isHovered, float delta) {
        var font = Minecraft.getInstance().font;
        graphics.text(font, getDisplayedFieldName().getVisualOrderText(), x, y + 6, getPreferredTextColor());
        graphics.text(font, Component.literal(String.valueOf(value)).getVisualOrderText(),
                x + entryWidth - 150, y + 6, getPreferredTextColor());
    }
}
