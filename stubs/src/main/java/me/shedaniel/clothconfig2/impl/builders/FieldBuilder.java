// Stand-in for Cloth Config's field builder (not the real one): collects what the entry is built
// from.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;

import me.shedaniel.clothconfig2.gui.entries.ValueListEntry;

import net.minecraft.network.chat.Component;

public abstract class FieldBuilder<T, SELF extends FieldBuilder<T, SELF>> {
    private final String kind;
    private final Component fieldName;
    private final T value;
    private T defaultValue;
    private Consumer<T> saveConsumer;
    private Component[] tooltip;
    protected Object min;
    protected Object max;

    protected FieldBuilder(String kind, Component fieldName, T value) {
        this.kind = kind;
        this.fieldName = fieldName;
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    private SELF self() { return (SELF) this; }

    public SELF setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
        return self();
    }

    public SELF setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return self();
    }

    public SELF setTooltip(Component... tooltip) {
        this.tooltip = tooltip;
        return self();
    }

    /**
     * One entry class serves every kind here, told apart by kind, where Cloth Config's builders
     * each build their own entry type.
     */
    public ValueListEntry<T> build() {
        return new ValueListEntry<>(kind, fieldName, tooltip, value, defaultValue, min, max, saveConsumer);
    }
}
