// Stand-in for the Curios API 9 (host program, not rebuilt): the entry point of the API.
package top.theillusivec4.curios.api;

import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosApi {
    private CuriosApi() {
    }

    /** Empty for an entity whose type has no curio slots. */
    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        ICuriosItemHandler inventory = entity.curiosInventory();
        return inventory.getSlots() > 0 ? Optional.of(inventory) : Optional.empty();
    }
}
