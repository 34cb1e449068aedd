// Stand-in for the Curios API 9 (host program, not rebuilt): which slot of which entity a curio is in.
package top.theillusivec4.curios.api;

import net.minecraft.world.entity.LivingEntity;

public record SlotContext(String identifier, LivingEntity entity, int index) {
}
