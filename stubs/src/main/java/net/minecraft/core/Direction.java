// Stand-in for Minecraft's direction (not the real class).
package net.minecraft.core;

public enum Direction { DOWN, UP, NORTH, SOUTH, WEST, EAST }
