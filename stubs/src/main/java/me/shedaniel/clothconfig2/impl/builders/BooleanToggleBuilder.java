// Stand-in for Cloth Config's toggle field builder (not the real one).
package me.shedaniel.clothconfig2.impl.builders;

import net.minecraft.network.chat.Component;

public class BooleanToggleBuilder extends FieldBuilder<Boolean, BooleanToggleBuilder> {
    public BooleanToggleBuilder(Component fieldName, Boolean value) { super("toggle", fieldName, value); }
}
