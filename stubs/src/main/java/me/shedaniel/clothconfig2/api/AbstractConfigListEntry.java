// Stand-in for Cloth Config's list entry (not the real one): a labelled value that saving hands to
// its save consumer.
package me.shedaniel.clothconfig2.api;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class AbstractConfigListEntry<T> {
    private final Component fieldName;
    protected Consumer<T> saveCallback;

    protected AbstractConfigListEntry(Component fieldName) { this.fieldName = fieldName; }

    public abstract T getValue();

    public Optional<T> getDefaultValue() { return Optional.empty(); }

    public Component getFieldName() { return fieldName; }

    public Component getDisplayedFieldName() { return fieldName; }

    /**
     * Always white in this stub, whereas Cloth Config shows an entry that has a config error in
     * red.
     */
    public int getPreferredTextColor() { return 0xFFFFFF; }

    public boolean isEditable() { return true; }

    public boolean isEdited() { return false; }

    public void save() {
        if (saveCallback != null) saveCallback.accept(getValue());
    }

    public List<? extends GuiEventListener> children() { return List.of(); }

    public List<? extends NarratableEntry> narratables() { return List.of(); }

    /**
     * Draws nothing in this stub, unlike Cloth Config's entries, which draw their label and
     * widget.
     */
    public void extractRenderState(GuiGraphicsExtractor graphics, int index, int y, int x, int entryWidth,
            int entryHeight, int mouseX, int mouseY, boolean isHovered, float delta) {}
}
