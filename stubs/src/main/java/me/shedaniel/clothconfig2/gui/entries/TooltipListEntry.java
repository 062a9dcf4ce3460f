// Stand-in for Cloth Config's entry with a tooltip (not the real one).
package me.shedaniel.clothconfig2.gui.entries;

import java.util.Optional;
import java.util.function.Supplier;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.network.chat.Component;

public abstract class TooltipListEntry<T> extends AbstractConfigListEntry<T> {
    private final Supplier<Optional<Component[]>> tooltipSupplier;

    protected TooltipListEntry(Component fieldName, Supplier<Optional<Component[]>> tooltipSupplier,
            boolean requiresRestart) {
        // This stub drops requiresRestart, so no entry keeps it; Cloth Config passes it on to the
        // entry.
        super(fieldName);
        this.tooltipSupplier = tooltipSupplier;
    }

    public Optional<Component[]> getTooltip() {
        return tooltipSupplier == null ? Optional.empty() : tooltipSupplier.get();
    }
}
