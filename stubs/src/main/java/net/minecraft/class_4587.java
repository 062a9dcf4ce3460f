// Stand-in for a class of an older Minecraft, under its intermediary name (not the real class):
// the pose stack: push, pop, translate and rotate over a JOML matrix stack.
package net.minecraft;

import org.joml.Matrix4fStack;
import org.joml.Quaternionf;

public class class_4587 {
    private final Matrix4fStack matrix = new Matrix4fStack(16);

    public void method_22903() { matrix.pushMatrix(); }

    public void method_22909() { matrix.popMatrix(); }

    public void method_46416(float x, float y, float z) { matrix.translate(x, y, z); }

    public void method_22907(Quaternionf rotation) { matrix.rotate(rotation); }
}
