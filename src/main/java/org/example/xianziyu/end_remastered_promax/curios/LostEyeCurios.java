/*
 * Curio behaviour that, while its stack is worn, raises the player's attack damage by a configured
 * flat amount and now and then restores durability on armor and both hands. The bonus is one
 * modifier under a fixed id, removed before each add so re-equipping replaces it. The tick handler
 * gates on a configured tick interval, gathers damaged items, and repairs a configured number of
 * them by a percentage of their maximum durability. All work happens server side; client calls
 * return immediately.
 */
package org.example.xianziyu.end_remastered_promax.curios;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.example.xianziyu.end_remastered_promax.Config;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurio;

public class LostEyeCurios implements ICurio {
    /**
     * Equip and unequip both use this id, so at most one bonus from this curio is present and
     * unequip can remove it.
     */
    private static final ResourceLocation LOST_EYE_ATTACK_MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath("end_remastered_promax", "lost_eye_attack_bonus");

    private final ItemStack stack;

    public LostEyeCurios(ItemStack stack) {
        this.stack = stack;
    }

    @Override
    public ItemStack getStack() {
        return this.stack;
    }

    @Override
    public void onEquip(SlotContext slotContext, ItemStack prevStack) {
        if (slotContext.entity() instanceof Player player) {
            if (player.level().isClientSide()) return;
            AttributeInstance attributeInstance = player.getAttribute(Attributes.ATTACK_DAMAGE);
            if (attributeInstance != null) {
                attributeInstance.removeModifier(LOST_EYE_ATTACK_MODIFIER_ID);
                // Permanent rather than transient, so the bonus is stored with the player and
                // survives saving and reloading.
                attributeInstance.addPermanentModifier(new AttributeModifier(
                        LOST_EYE_ATTACK_MODIFIER_ID,
                        Config.lostEyeAttackDamageBonus,
                        AttributeModifier.Operation.ADD_VALUE));
            }
        }
    }

    @Override
    public void onUnequip(SlotContext slotContext, ItemStack newStack) {
        if (slotContext.entity() instanceof Player player) {
            if (player.level().isClientSide()) return;
            AttributeInstance attributeInstance = player.getAttribute(Attributes.ATTACK_DAMAGE);
            if (attributeInstance != null) {
                // Removing by id clears the bonus even if the configured amount changed since
                // equip.
                attributeInstance.removeModifier(LOST_EYE_ATTACK_MODIFIER_ID);
            }
        }
    }

    @Override
    public void curioTick(SlotContext slotContext) {
        if (slotContext.entity() instanceof Player player) {
            if (player.level().isClientSide()) return;

            // 按照配置的间隔进行修复
            if (player.tickCount % Config.lostEyeRepairInterval != 0) {
                // Skips every tick whose count is not a multiple of the interval; with an interval
                // of 40, ticks 40, 80, 120 and so on run the repair.
                return;
            }

            // 收集所有可修复的物品
            List<ItemStack> repairableItems = new ArrayList<>();

            // 1. 盔甲栏
            for (ItemStack armorStack : player.getInventory().armor) {
                // Main inventory slots are never looked at; only these armor slots and the two
                // hand slots are candidates.
                if (isValidRepairableItem(armorStack)) {
                    repairableItems.add(armorStack);
                }
            }

            // 2. 主手
            ItemStack mainHand = player.getMainHandItem();
            if (isValidRepairableItem(mainHand)) {
                repairableItems.add(mainHand);
            }

            // 3. 副手
            ItemStack offHand = player.getOffhandItem();
            if (isValidRepairableItem(offHand)) {
                repairableItems.add(offHand);
            }

            // 背包不进行修复

            // 如果没有可修复的物品，直接返回
            if (repairableItems.isEmpty()) {
                return;
            }

            // 按照配置的最大修复数量进行修复
            int maxItems = Config.lostEyeMaxRepairItems;
            // The list holds at most six entries (four armor slots, two hands), so a limit of 6 or
            // more repairs every damaged candidate each pass.
            for (int i = 0; i < Math.min(maxItems, repairableItems.size()); i++) {
                ItemStack targetStack = repairableItems.get(i);
                int maxDurability = targetStack.getMaxDamage();
                // Example: max durability 1561 at 0.01 gives 15.61 → 15; tiny results floor to 0
                // and are raised to 1.
                int repairAmount = Math.max(1, (int)(maxDurability * Config.lostEyeRepairPercent));
                // Never drops below zero, which is fully repaired.
                targetStack.setDamageValue(Math.max(0, targetStack.getDamageValue() - repairAmount));
            }
        }
    }

    /**
     * 检查物品是否可修复
     */
    private boolean isValidRepairableItem(ItemStack stack) {
        // True only for a stack that can take damage and currently has some, which also rules out
        // empty slots.
        return stack.getMaxDamage() > 0 && stack.getDamageValue() > 0;
    }
}
