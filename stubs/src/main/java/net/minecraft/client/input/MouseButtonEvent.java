// Stand-in for Minecraft's mouse button event (not the real class): where, which button, and the
// modifier bits (1 = shift).
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button, int modifiers) {
    public boolean hasShiftDown() { return (modifiers & 1) != 0; }
}
