// Stand-in for Minecraft's registry holder (not the real class): only its registered name.
package net.minecraft.core;

public interface Holder<T> {
    String getRegisteredName();

    static <T> Holder<T> named(String registeredName) { return () -> registeredName; }
}
