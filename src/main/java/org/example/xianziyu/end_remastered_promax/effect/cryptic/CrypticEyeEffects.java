/*
 * Boosts damage dealt by a server-side player who wears the cryptic eye curio, scaling it by the
 * sum of enchantment levels on their armor, both hands and every equipped curio. onLivingHurt
 * checks the attacker, then the curio, then the level total, and stops at the first miss before it
 * multiplies the incoming amount. Both helpers read the Curios inventory; when the player has
 * none, the eye counts as not worn and the curios add no levels.
 */
package org.example.xianziyu.end_remastered_promax.effect.cryptic;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.example.xianziyu.end_remastered_promax.Config;

import top.theillusivec4.curios.api.CuriosApi;

/**
 * 深邃之眼 - 增加附魔伤害加成
 */
@EventBusSubscriber(modid = "end_remastered_promax", bus = EventBusSubscriber.Bus.GAME)
public class CrypticEyeEffects {

    /**
     * Registry key compared against each curio's item, so an item from another namespace with the
     * same path does not match.
     */
    private static final ResourceLocation CRYPTIC_EYE_ID = ResourceLocation.fromNamespaceAndPath("endrem", "cryptic_eye");

    @SubscribeEvent
    public static void onLivingHurt(LivingIncomingDamageEvent event) {
        // Only damage whose causing entity is a player is boosted; the damaged entity can be
        // anything.
        if (!(event.getSource().getEntity() instanceof Player player)) return;

        if (player.level().isClientSide) return;

        // 检查玩家是否装备了深邃之眼
        if (!isWearingCrypticEye(player)) return;

        // 计算玩家装备、手持物品和饰品的总附魔等级
        int totalLevels = getTotalEnchantmentLevels(player);
        // With no enchantments the multiplier would be exactly 1, so returning here skips a
        // needless set.
        if (totalLevels == 0) return;

        // 计算伤害加成
        float multiplier = 1.0F + (totalLevels * Config.crypticEyeDamagePerLevel);
        // Example: 5 total levels at 0.1 per level give 1.5, so 8 damage becomes 12; a negative
        // per-level setting would shrink damage instead.
        event.setAmount(event.getAmount() * multiplier);
    }

    /**
     * 计算玩家装备、手持物品和饰品的总附魔等级
     */
    private static int getTotalEnchantmentLevels(Player player) {
        // An AtomicInteger is used so the Curios lambda below can add to the same running total as
        // the loops.
        AtomicInteger total = new AtomicInteger(0);

        // 统计盔甲槽位的附魔
        for (ItemStack armor : player.getArmorSlots()) {
            ItemEnchantments enchantments = armor.getEnchantments();
            // Each enchantment adds its level, so Sharpness V plus Unbreaking III adds 8; an empty
            // slot adds 0.
            total.addAndGet(enchantments.entrySet().stream()
                    .mapToInt(entry -> entry.getIntValue())
                    .sum());
        }

        // 统计主手物品的附魔
        ItemEnchantments mainHandEnchants = player.getMainHandItem().getEnchantments();
        total.addAndGet(mainHandEnchants.entrySet().stream()
                .mapToInt(entry -> entry.getIntValue())
                .sum());

        // 统计副手物品的附魔
        ItemEnchantments offHandEnchants = player.getOffhandItem().getEnchantments();
        total.addAndGet(offHandEnchants.entrySet().stream()
                .mapToInt(entry -> entry.getIntValue())
                .sum());

        // 统计饰品槽位的附魔
        CuriosApi.getCuriosInventory(player).ifPresent(inv -> {
            // Indexes run up to the inventory's reported slot count and are read from its
            // equipped-curios handler.
            for (int slot = 0; slot < inv.getSlots(); slot++) {
                ItemStack stack = inv.getEquippedCurios().getStackInSlot(slot);
                if (!stack.isEmpty()) {
                    ItemEnchantments curiosEnchants = stack.getEnchantments();
                    total.addAndGet(curiosEnchants.entrySet().stream()
                            .mapToInt(entry -> entry.getIntValue())
                            .sum());
                }
            }
        });

        return total.get();
    }

    private static boolean isWearingCrypticEye(Player player) {
        return CuriosApi.getCuriosInventory(player)
                .map(inv -> inv.findFirstCurio(stack -> {
                    ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
                    return itemId != null && itemId.equals(CRYPTIC_EYE_ID);
                }).isPresent())
                .orElse(false);
    }
}
