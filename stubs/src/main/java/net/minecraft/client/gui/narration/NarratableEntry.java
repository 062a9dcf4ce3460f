// Stand-in for Minecraft's narration marker (not the real class).
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
