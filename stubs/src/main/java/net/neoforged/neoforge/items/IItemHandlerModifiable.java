// Stand-in for NeoForge 21.1 (host program, not rebuilt): a row of item slots.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandlerModifiable {
    int getSlots();

    ItemStack getStackInSlot(int slot);
}
