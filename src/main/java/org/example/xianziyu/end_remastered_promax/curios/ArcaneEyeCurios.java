package org.example.xianziyu.end_remastered_promax.curios;

import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.type.capability.ICurio;

/**
 * Arcane Eye 饰品
 * Holds only the stack. The effects run from ArcaneEyeEffects, which finds the worn eye by
 * registry id.
 */
public class ArcaneEyeCurios implements ICurio {
    private final ItemStack stack;

    public ArcaneEyeCurios(ItemStack stack) {
        this.stack = stack;
    }

    @Override
    public ItemStack getStack() {
        return this.stack;
    }
}
