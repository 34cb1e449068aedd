/*
 * Adds a flat maximum health modifier, sized by the config, to a player who equips the eye, and
 * removes it by the same id on unequip, both only on the server.
 */
package org.example.xianziyu.end_remastered_promax.curios;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.example.xianziyu.end_remastered_promax.Config;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurio;

/**
 * 强化之眼饰品
 * While worn it adds a flat max health bonus. The other effects run from EnhanceEyeEffects.
 */
public class EnhanceEyeCurios implements ICurio {

    private final ItemStack stack;

    // 修饰符ID
    private static final ResourceLocation HEALTH_MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath("end_remastered_promax", "enhance_eye_health");

    public EnhanceEyeCurios(ItemStack stack) {
        this.stack = stack;
    }

    @Override
    public ItemStack getStack() {
        return stack;
    }

    @Override
    public void onEquip(SlotContext slotContext, ItemStack prevStack) {
        if (slotContext.entity() instanceof Player player) {
            if (player.level().isClientSide()) return;

            // 最大生命值
            AttributeInstance maxHealth = player.getAttribute(Attributes.MAX_HEALTH);
            if (maxHealth != null) {
                // Removing first keeps a repeated equip from stacking or failing, since adding a
                // modifier whose id is already present throws.
                maxHealth.removeModifier(HEALTH_MODIFIER_ID);
                // ADD_VALUE adds the config value straight to the total, so a base of 20 with a
                // bonus of 4 gives 24. The value is read at equip time, so a config change takes
                // effect on the next equip.
                maxHealth.addPermanentModifier(new AttributeModifier(
                        HEALTH_MODIFIER_ID,
                        Config.enhanceEyeMaxHealthBonus,
                        AttributeModifier.Operation.ADD_VALUE
                ));
            }
        }
    }

    @Override
    public void onUnequip(SlotContext slotContext, ItemStack newStack) {
        if (slotContext.entity() instanceof Player player) {
            if (player.level().isClientSide()) return;

            // 移除最大生命值加成
            AttributeInstance maxHealth = player.getAttribute(Attributes.MAX_HEALTH);
            // Removal by id touches only this eye's modifier and leaves any other max health
            // modifiers in place.
            maxHealth.removeModifier(HEALTH_MODIFIER_ID);
        }
    }
}
