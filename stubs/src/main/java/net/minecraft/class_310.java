// Stand-in for a class of an older Minecraft, under its intermediary name (not the real class):
// the client, giving its window.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    private final class_1041 window = new class_1041();

    public static class_310 method_1551() { return INSTANCE; }

    public class_1041 method_22683() { return window; }
}
