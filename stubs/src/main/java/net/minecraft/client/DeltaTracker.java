// Stand-in for Minecraft's frame timing (not the real class): only passed along to HUD elements.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ZERO = new DeltaTracker() {};
}
