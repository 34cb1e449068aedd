/*
 * Curio behaviour for one worn stack: while equipped it gives the player a flat attack-damage
 * bonus and periodically restores durability on worn armor and held items. Equip and unequip add
 * and remove a single attribute modifier under a fixed id. The tick handler repairs up to a
 * configured number of damaged items by a configured fraction of each item's maximum durability.
 * Every handler acts only on the server side and returns at once on the client.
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

public class AncientEyeCurios implements ICurio {
    /**
     * A fixed id lets a later equip replace the bonus instead of stacking it, and lets unequip
     * find it again.
     */
    private static final ResourceLocation ATTACK_MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath("end_remastered_promax", "ancient_eye_attack");

    private final ItemStack stack;

    public AncientEyeCurios(ItemStack stack) {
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

            AttributeInstance attack = player.getAttribute(Attributes.ATTACK_DAMAGE);
            if (attack != null) {
                // Removing first means a repeated equip never adds a second modifier with an id
                // that is already present.
                attack.removeModifier(ATTACK_MODIFIER_ID);
                // Transient modifiers are not written to saved player data, so this bonus lives
                // only in the running session.
                attack.addTransientModifier(new AttributeModifier(ATTACK_MODIFIER_ID,
                        Config.ancientEyeAttackDamageBonus,
                        AttributeModifier.Operation.ADD_VALUE));
            }
        }
    }

    @Override
    public void onUnequip(SlotContext slotContext, ItemStack newStack) {
        if (slotContext.entity() instanceof Player player) {
            if (player.level().isClientSide()) return;

            AttributeInstance attack = player.getAttribute(Attributes.ATTACK_DAMAGE);
            if (attack != null) {
                attack.removeModifier(ATTACK_MODIFIER_ID);
            }
        }
    }

    @Override
    public void curioTick(SlotContext slotContext) {
        if (slotContext.entity() instanceof Player player) {
            if (player.level().isClientSide()) return;

            // 按照配置的间隔进行修复
            if (player.tickCount % Config.ancientEyeRepairInterval != 0) {
                // Repairs run only on ticks where tickCount is a multiple of the interval, e.g.
                // with interval 20 at most once every 20 ticks.
                return;
            }

            // 收集所有可修复的物品
            List<ItemStack> repairableItems = new ArrayList<>();

            // 1. 盔甲栏
            for (ItemStack armorStack : player.getInventory().armor) {
                // Only damaged items with durability are collected, in armor-slot order, then main
                // hand, then off hand.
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
            int maxItems = Config.ancientEyeMaxRepairItems;
            // Collection order decides priority when the limit is small: with three damaged armor
            // pieces and a damaged sword but a limit of 2, only the first two armor pieces are
            // repaired this pass.
            for (int i = 0; i < Math.min(maxItems, repairableItems.size()); i++) {
                ItemStack targetStack = repairableItems.get(i);
                int maxDurability = targetStack.getMaxDamage();
                // Truncates toward zero but never below 1, e.g. max 250 at 0.05 gives 12.5 → 12,
                // while max 10 at 0.05 gives 0.5 → 0 → raised to 1.
                int repairAmount = Math.max(1, (int)(maxDurability * Config.ancientEyeRepairPercent));
                // Clamped at 0 so a large repair amount stops at full durability instead of going
                // negative.
                targetStack.setDamageValue(Math.max(0, targetStack.getDamageValue() - repairAmount));
            }
        }
    }

    /**
     * 检查物品是否可修复
     */
    private boolean isValidRepairableItem(ItemStack stack) {
        // Empty stacks and unbreakable items report a max damage of 0, so only items that can wear
        // and are actually worn down pass.
        return stack.getMaxDamage() > 0 && stack.getDamageValue() > 0;
    }
}
