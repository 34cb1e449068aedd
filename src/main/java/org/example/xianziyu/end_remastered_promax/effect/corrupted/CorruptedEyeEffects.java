/*
 * Makes the corrupted eye trade health for damage. Whenever a wearer is the source of incoming
 * damage, the hit gains extra damage computed by Config.calculateTargetExtraDamage. The wearer
 * then takes magic damage equal to a configured fraction of their own max health, and this
 * self-hit is skipped when it would meet or exceed current health.
 */
package org.example.xianziyu.end_remastered_promax.effect.corrupted;

import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.example.xianziyu.end_remastered_promax.Config;

import top.theillusivec4.curios.api.CuriosApi;

// ==================== 腐化之眼效果 ====================
@EventBusSubscriber(modid = "end_remastered_promax", bus = EventBusSubscriber.Bus.GAME)
public class CorruptedEyeEffects {

    private static final ResourceLocation CORRUPTED_EYE_ID =
            ResourceLocation.fromNamespaceAndPath("endrem", "corrupted_eye");

    @SubscribeEvent
    public static void onPlayerAttackEntity(LivingIncomingDamageEvent event) {
        if (!(event.getSource().getEntity() instanceof Player player)) return;
        if (!isWearingCorruptedEye(player)) return;

        LivingEntity target = event.getEntity();

        // === 目标额外伤害加成 ===
        float targetExtraDamage = Config.calculateTargetExtraDamage(player, target, Config.corruptedEyeTargetDamageRatio, Config.corruptedEyeFixedDamage);
        // The global mode picks player max health × ratio, target max health × ratio, or the fixed
        // amount. It is added on top of whatever amount earlier handlers left.
        event.setAmount(event.getAmount() + targetExtraDamage);

        // === 自身伤害（占自身最大生命值）===
        // 防止自伤致死：如果自伤后生命值<=0，则取消自伤
        float selfDamage = player.getMaxHealth() * Config.corruptedEyeSelfDamageRatio;
        // The comparison is strict: with 20 max health and a ratio of 0.1 the self-hit is 2,
        // applied only while health is above 2, so the raw amount alone cannot bring health to
        // zero.
        if (player.getHealth() > selfDamage) {
            // The magic source carries no causing entity, so the nested damage event fails the
            // Player check at the top and does not trigger another self-hit.
            player.hurt(player.damageSources().magic(), selfDamage);
        }
    }

    private static boolean isWearingCorruptedEye(Player player) {
        AtomicBoolean found = new AtomicBoolean(false);
        CuriosApi.getCuriosInventory(player).ifPresent(inv ->
                inv.findFirstCurio(stack -> {
                    ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
                    return itemId != null && itemId.equals(CORRUPTED_EYE_ID);
                }).ifPresent(slotResult -> found.set(true))
        );
        return found.get();
    }
}
