// Stand-in for the Curios API 9 (host program, not rebuilt): an entity's curio slots.
package top.theillusivec4.curios.api.type.capability;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import top.theillusivec4.curios.api.SlotResult;

public interface ICuriosItemHandler {
    Optional<SlotResult> findFirstCurio(Predicate<ItemStack> filter);

    int getSlots();

    IItemHandlerModifiable getEquippedCurios();
}
