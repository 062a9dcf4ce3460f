// Stand-in for a class of an older Minecraft, under its intermediary name (not the real class):
// the frame timing, only named by GuiMixin.
package net.minecraft;

public interface class_9779 {
}
