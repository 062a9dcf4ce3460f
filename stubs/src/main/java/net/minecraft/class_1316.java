// Stand-in for a class of an older Minecraft, under its intermediary name (not the real class):
// a mount that can jump, only named by GuiMixin.
package net.minecraft;

public interface class_1316 {
}
