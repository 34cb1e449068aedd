package org.example.xianziyu.end_remastered_promax.curios;

import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.type.capability.ICurio;

/**
 * 恶魔之眼饰品
 * Holds only the stack. The effects run from EvilEyeEffects, which finds the worn eye by
 * registry id.
 */
public class EvilEyeCurios implements ICurio {
    private final ItemStack stack;

    public EvilEyeCurios(ItemStack stack) {
        this.stack = stack;
    }

    @Override
    public ItemStack getStack() {
        return this.stack;
    }
}
