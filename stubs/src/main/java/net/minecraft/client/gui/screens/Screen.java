// Stand-in for Minecraft's screen (not the real class): a title and the widgets it holds.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class Screen {
    protected Minecraft minecraft;
    protected final Component title;
    private final List<GuiEventListener> children = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }

    public Component getTitle() { return title; }

    public List<GuiEventListener> children() { return children; }

    protected <T extends GuiEventListener> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    /** Called when the screen is shown. */
    public final void init(Minecraft minecraft) {
        this.minecraft = minecraft;
        children.clear();
        init();
    }

    protected void init() {}

    /** Leaves the screen. */
    public void onClose() { minecraft.setScreenAndShow(null); }
}
