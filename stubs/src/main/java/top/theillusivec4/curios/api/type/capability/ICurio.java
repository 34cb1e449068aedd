// Stand-in for the Curios API 9 (host program, not rebuilt): what an item does in a curio slot.
package top.theillusivec4.curios.api.type.capability;

import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotContext;

public interface ICurio {
    ItemStack getStack();

    default void curioTick(SlotContext slotContext) {
    }

    default void onEquip(SlotContext slotContext, ItemStack prevStack) {
    }

    default void onUnequip(SlotContext slotContext, ItemStack newStack) {
    }
}
