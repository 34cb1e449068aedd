// Stand-in for the Curios API 9 (host program, not rebuilt): the item capability of curios.
package top.theillusivec4.curios.api;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.capabilities.ItemCapability;
import top.theillusivec4.curios.api.type.capability.ICurio;

public final class CuriosCapability {
    public static final ItemCapability<ICurio, Void> ITEM = ItemCapability.create(ResourceLocation.fromNamespaceAndPath("curios", "item"));

    private CuriosCapability() {
    }
}
