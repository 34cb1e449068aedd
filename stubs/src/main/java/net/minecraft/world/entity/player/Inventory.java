// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): a player's inventory.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = Arrays.asList(filled(36));
    /** Feet, legs, chest, head. */
    public final List<ItemStack> armor = Arrays.asList(filled(4));
    public final List<ItemStack> offhand = Arrays.asList(filled(1));
    public int selected;

    private static ItemStack[] filled(int size) {
        ItemStack[] stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.EMPTY);
        return stacks;
    }

    public ItemStack getSelected() {
        return items.get(selected);
    }
}
