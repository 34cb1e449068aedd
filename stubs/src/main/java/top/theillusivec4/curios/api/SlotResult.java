// Stand-in for the Curios API 9 (host program, not rebuilt): a found curio and its slot.
package top.theillusivec4.curios.api;

import net.minecraft.world.item.ItemStack;

public record SlotResult(SlotContext slotContext, ItemStack stack) {
}
