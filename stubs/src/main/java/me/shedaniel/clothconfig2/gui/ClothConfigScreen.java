// Stand-in for Cloth Config's screen (not the real one): its categories, and the Save button's
// work.
package me.shedaniel.clothconfig2.gui;

import java.util.Collection;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ClothConfigScreen extends Screen {
    private final List<ConfigCategory> categories;
    private final Runnable savingRunnable;

    public ClothConfigScreen(Screen parent, Component title, Collection<ConfigCategory> categories,
            Runnable savingRunnable) {
        super(title);
        this.categories = List.copyOf(categories);
        this.savingRunnable = savingRunnable;
    }

    public List<ConfigCategory> getCategories() { return categories; }

    /** Each entry hands its value to its save consumer, then the saving runnable runs. */
    public void saveAll(boolean openOtherScreens) {
        categories.forEach(c -> c.getEntries().forEach(AbstractConfigListEntry::save));
        savingRunnable.run();
    }
}
