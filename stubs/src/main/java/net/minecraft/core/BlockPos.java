// Stand-in for Minecraft's block position (not the real class).
package net.minecraft.core;

public record BlockPos(int getX, int getY, int getZ) {
}
