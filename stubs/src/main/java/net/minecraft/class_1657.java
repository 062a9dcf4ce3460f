// Stand-in for a class of an older Minecraft, under its intermediary name (not the real class):
// the player, only named by GuiMixin.
package net.minecraft;

public class class_1657 {
}
