// Stand-in for Minecraft's GUI renderer (not the real class): it draws nothing, but records each
// draw with its position after the pose and the alpha last set through RenderSystem.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
    /** One draw: what was drawn, its top-left corner after the pose, and its alpha. */
    public record Draw(String what, float x, float y, float alpha) {}

    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final List<Draw> draws = new ArrayList<>();

    public Matrix3x2fStack pose() { return pose; }

    public List<Draw> draws() { return draws; }

    public void blitSprite(Identifier sprite, int x, int y, int width, int height) {
        record(sprite.toString(), x, y);
    }

    public void text(Font font, FormattedCharSequence text, int x, int y, int color) {
        record(text.toString(), x, y);
    }

    private void record(String what, int x, int y) {
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        draws.add(new Draw(what, at.x, at.y, RenderSystem.getShaderColor()[3]));
    }
}
