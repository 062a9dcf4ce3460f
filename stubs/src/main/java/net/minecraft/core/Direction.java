// Stand-in for Minecraft's direction (not the real class).
package net.minecraft.core;

public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST;

    private static final Direction[] BY_YAW = {SOUTH, WEST, NORTH, EAST};

    /** The horizontal direction a yaw in degrees faces: 0 south, 90 west, 180 north, 270 east. */
    public static Direction fromYRot(double yRot) { return BY_YAW[(int) Math.floor(yRot / 90.0 + 0.5) & 3]; }
}
