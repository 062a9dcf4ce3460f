// Stand-in for Minecraft's slider (not the real class): value runs 0..1; a drag moves it by the
// drag's share of the width, the arrow keys by one pixel's share.
package net.minecraft.client.gui.components;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    protected AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    @Override
    protected void onDrag(MouseButtonEvent event, double dragX, double dragY) {
        setValue(value + dragX / getWidth());
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (!event.isLeft() && !event.isRight()) return false;
        setValue(value + (event.isLeft() ? -1.0 : 1.0) / getWidth());
        return true;
    }

    private void setValue(double newValue) {
        double old = value;
        value = Math.max(0.0, Math.min(1.0, newValue));
        if (old != value) applyValue();
        updateMessage();
    }
}
