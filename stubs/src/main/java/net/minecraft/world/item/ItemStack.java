// Stand-in for Minecraft's item stack (not the real class): an item id, a count and its damage.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Identifier.withDefaultNamespace("air"), 0, 0);

    private final Identifier item;
    private final int count;
    private final int maxDamage;
    private int damage;

    public ItemStack(Identifier item, int count, int maxDamage) {
        this.item = item;
        this.count = count;
        this.maxDamage = maxDamage;
    }

    public Holder<Item> getItemHolder() { return Holder.named(item.toString()); }

    public boolean isEmpty() { return count <= 0; }

    public int getCount() { return count; }

    public boolean isDamageableItem() { return maxDamage > 0; }

    public int getMaxDamage() { return maxDamage; }

    public int getDamageValue() { return damage; }

    public void setDamageValue(int damage) { this.damage = damage; }

    /**
     * Always item.namespace.path; Minecraft's uses a custom name first, and block items use block
     * keys.
     */
    public Component getHoverName() { return Component.translatable("item." + item.getNamespace() + "." + item.getPath()); }
}
