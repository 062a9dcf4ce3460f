// Stand-in for a class of an older Minecraft, under its intermediary name (not the real class):
// the in-game GUI, only the target of GuiMixin.
package net.minecraft;

public class class_329 {
}
