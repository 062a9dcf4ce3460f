// Stand-in for Cloth Config's string field builder (not the real one).
package me.shedaniel.clothconfig2.impl.builders;

import net.minecraft.network.chat.Component;

public class StringFieldBuilder extends FieldBuilder<String, StringFieldBuilder> {
    public StringFieldBuilder(Component fieldName, String value) { super("string", fieldName, value); }
}
