// Stand-in for Minecraft's status effect (not the real class): only a type for holders.
package net.minecraft.world.effect;

public class MobEffect {
}
