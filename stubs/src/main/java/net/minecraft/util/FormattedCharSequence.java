// Stand-in for Minecraft's laid-out text (not the real class): the plain string.
package net.minecraft.util;

public record FormattedCharSequence(String text) {
    @Override
    public String toString() { return text; }
}
