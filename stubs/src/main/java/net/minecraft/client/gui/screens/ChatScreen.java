// Stand-in for Minecraft's chat screen (not the real class): only its title, in the game's language.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class ChatScreen extends Screen {
    public ChatScreen() { super(Component.translatable("chat_screen.title")); }
}
