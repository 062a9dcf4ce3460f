// Stand-in for Minecraft's client (not the real game): one instance holding the player, the open
// screen, the font and the window, which the host example and tests set.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public final Gui gui = new Gui();
    public final Font font = new Font();
    private final Window window = new Window(427, 240);

    public static Minecraft getInstance() { return INSTANCE; }

    public Window getWindow() { return window; }

    /** Opens the screen (null closes the open one). */
    public void setScreenAndShow(Screen screen) {
        gui.setScreen(screen);
        if (screen != null) screen.init(this);
    }
}
