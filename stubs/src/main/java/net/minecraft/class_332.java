// Stand-in for a class of an older Minecraft, under its intermediary name (not the real class):
// the GUI renderer, holding its pose stack.
package net.minecraft;

public class class_332 {
    private final class_4587 pose = new class_4587();

    public class_4587 method_51448() { return pose; }
}
