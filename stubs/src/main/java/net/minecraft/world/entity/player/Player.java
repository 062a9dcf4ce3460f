// Stand-in for Minecraft's player (not the real class): inventory, food, experience, game mode.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;

public class Player extends LivingEntity {
    public int experienceLevel;
    public float experienceProgress;
    private final Inventory inventory = new Inventory();
    private final FoodData foodData = new FoodData();
    private boolean creative;

    public Inventory getInventory() { return inventory; }

    public FoodData getFoodData() { return foodData; }

    @Override
    public ItemStack getMainHandItem() { return inventory.getSelectedItem(); }

    public boolean isCreative() { return creative; }

    /** Stands in for the game mode: creative or survival. */
    public void setCreative(boolean creative) { this.creative = creative; }
}
