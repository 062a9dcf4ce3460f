// Stand-in for a class of an older Minecraft, under its intermediary name (not the real class):
// the window, giving its GUI-scaled width and height.
package net.minecraft;

public class class_1041 {
    public int method_4486() { return 427; }

    public int method_4502() { return 240; }
}
