// Stand-in for Minecraft's item (not the real class): only a type for holders.
package net.minecraft.world.item;

public class Item {
}
