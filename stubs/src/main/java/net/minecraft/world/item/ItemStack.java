// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): a stack of items with damage and
// enchantments; its tooltip posts NeoForge's ItemTooltipEvent.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.neoforge.capabilities.ItemCapability;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;
    private int damage;
    private ItemEnchantments enchantments = new ItemEnchantments();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        copy.enchantments = enchantments.copy();
        return copy;
    }

    public int getMaxStackSize() {
        return getItem().getDefaultMaxStackSize();
    }

    public Rarity getRarity() {
        // Ignores enchantments, whereas the game raises an enchanted stack's rarity: common or
        // uncommon becomes rare, and rare becomes epic.
        return getItem().getRarity();
    }

    public int getMaxDamage() {
        return getItem().getMaxDamage();
    }

    public int getDamageValue() {
        return damage;
    }

    public void setDamageValue(int damage) {
        this.damage = Math.max(0, Math.min(damage, getMaxDamage()));
    }

    /**
     * Returns the stack's own mutable object, whereas the game returns an immutable value.
     */
    public ItemEnchantments getEnchantments() {
        return enchantments;
    }

    public void enchant(Holder<Enchantment> enchantment, int level) {
        // Replaces any existing level, whereas the game keeps the higher of the old and new
        // levels.
        enchantments.set(enchantment, level);
    }

    public Component getHoverName() {
        return Component.translatable(getItem().getDescriptionId());
    }

    public <T> T getCapability(ItemCapability<T, Void> capability) {
        return capability.getCapability(this, null);
    }

    /** The name line, then what the ItemTooltipEvent listeners add. */
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines, flag, context));
        return lines;
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem().getDescriptionId();
    }
}
