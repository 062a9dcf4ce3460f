// Stand-in for Minecraft's key event (not the real class): a key code and its modifier bits.
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) {
    public static final int LEFT = 263;
    public static final int RIGHT = 262;

    public boolean isLeft() { return key == LEFT; }

    public boolean isRight() { return key == RIGHT; }
}
