// Stand-in for Cloth Config's string list builder (not the real one).
package me.shedaniel.clothconfig2.impl.builders;

import java.util.List;

import net.minecraft.network.chat.Component;

public class StringListBuilder extends FieldBuilder<List<String>, StringListBuilder> {
    public StringListBuilder(Component fieldName, List<String> value) { super("list", fieldName, value); }
}
