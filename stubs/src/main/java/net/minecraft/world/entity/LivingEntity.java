// Stand-in for Minecraft's living entity (not the real class): health, armour, status effects, main
// hand item and bed, set directly by the host example and tests.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

public class LivingEntity extends Entity {
    private float maxHealth = 20f;
    private float health = 20f;
    private int armorValue;
    private Direction bedOrientation;
    private final List<MobEffectInstance> effects = new ArrayList<>();

    public Collection<MobEffectInstance> getActiveEffects() { return effects; }

    public boolean addEffect(MobEffectInstance effect) { return effects.add(effect); }

    public float getHealth() { return health; }

    public void setHealth(float health) { this.health = Math.max(0f, Math.min(health, maxHealth)); }

    public float getMaxHealth() { return maxHealth; }

    /** Stands in for the max health attribute. */
    public void setMaxHealth(float maxHealth) { this.maxHealth = maxHealth; }

    public int getArmorValue() { return armorValue; }

    /** Stands in for the armour attribute. */
    public void setArmorValue(int armorValue) { this.armorValue = armorValue; }

    public ItemStack getMainHandItem() { return ItemStack.EMPTY; }

    /** The bed's facing while sleeping, else null. */
    public Direction getBedOrientation() { return bedOrientation; }

    public void startSleeping() { bedOrientation = Direction.NORTH; }

    public void stopSleeping() { bedOrientation = null; }
}
