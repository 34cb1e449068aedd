// Stand-in for the endrem mod (host program, not rebuilt): its sixteen eyes, as plain items.
package standin;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class EndRem {
    public static final String[] EYES = {"black", "cold", "corrupted", "cryptic", "cursed", "evil", "exotic", "guardian",
            "lost", "magical", "nether", "old", "rogue", "undead", "witch", "wither"};

    private EndRem() {
    }

    static void registerItems() {
        for (String eye : EYES) {
            BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("endrem", eye + "_eye"), new Item(new Item.Properties()));
        }
    }
}
