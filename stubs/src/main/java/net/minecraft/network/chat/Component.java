// Stand-in for Minecraft's text component (not the real class): a literal text, or a translation
// key with arguments, read through the Language stand-in.
package net.minecraft.network.chat;

import java.util.Arrays;

import net.minecraft.locale.Language;
import net.minecraft.util.FormattedCharSequence;

public final class Component {
    private final String text;
    private final boolean translatable;
    private final Object[] args;

    private Component(String text, boolean translatable, Object[] args) {
        this.text = text;
        this.translatable = translatable;
        this.args = args;
    }

    public static Component literal(String text) { return new Component(text, false, new Object[0]); }

    public static Component translatable(String key, Object... args) { return new Component(key, true, args); }

    public static Component empty() { return literal(""); }

    /** The translation key, or null for a literal. */
    public String getKey() { return translatable ? text : null; }

    public String getString() {
        String read = translatable ? Language.getInstance().getOrDefault(text) : text;
        if (args.length == 0) return read;
        Object[] shown = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        return read.contains("%s") ? String.format(read, shown) : read + Arrays.toString(shown);
    }

    public FormattedCharSequence getVisualOrderText() { return new FormattedCharSequence(getString()); }

    @Override
    public String toString() { return getString(); }
}
