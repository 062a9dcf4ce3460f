// Stand-in for Minecraft's chat screen (not the real class): only its English title.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class ChatScreen extends Screen {
    public ChatScreen() { super(Component.literal("Chat screen")); }
}
