// Stand-in for Minecraft's input constants (not the real class).
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public enum Type { KEYBOARD, MOUSE }

    public static final int KEY_Y = 89;

    private InputConstants() {}
}
