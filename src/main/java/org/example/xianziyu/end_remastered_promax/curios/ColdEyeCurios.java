/*
 * Curio behaviour that gives the wearing player a flat +4 armor while the stack is equipped, added
 * on equip and removed on unequip under one fixed modifier id, on the server side only.
 */
package org.example.xianziyu.end_remastered_promax.curios;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurio;

public class ColdEyeCurios implements ICurio {
    /**
     * Shared by equip and unequip so the same modifier is replaced rather than stacked, and can be
     * found again for removal.
     */
    private static final ResourceLocation ARMOR_MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath("end_remastered_promax", "cold_eye_armor");

    private final ItemStack stack;

    public ColdEyeCurios(ItemStack stack) {
        this.stack = stack;
    }

    @Override
    public ItemStack getStack() {
        return this.stack;
    }

    @Override
    public void onEquip(SlotContext slotContext, ItemStack prevStack) {
        if (slotContext.entity() instanceof Player player && !player.level().isClientSide()) {
            AttributeInstance attr = player.getAttribute(Attributes.ARMOR);
            if (attr != null) {
                attr.removeModifier(ARMOR_MODIFIER_ID);
                // A permanent modifier is saved with player data, so the armor stays across saves
                // and reloads until onUnequip removes it.
                attr.addPermanentModifier(new AttributeModifier(
                        ARMOR_MODIFIER_ID,
                        4.0,
                        AttributeModifier.Operation.ADD_VALUE)
                );
            }
        }
    }

    @Override
    public void onUnequip(SlotContext slotContext, ItemStack newStack) {
        if (slotContext.entity() instanceof Player player && !player.level().isClientSide()) {
            // Removal is keyed only by the id, so it clears the bonus whatever amount was added.
            player.getAttribute(Attributes.ARMOR).removeModifier(ARMOR_MODIFIER_ID);
        }
    }
}
