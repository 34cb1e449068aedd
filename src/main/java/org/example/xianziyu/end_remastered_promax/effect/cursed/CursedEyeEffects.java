/*
 * Punishes whoever hurts a player wearing the cursed eye curio by applying each mob effect listed
 * in the config to the living attacker, with its configured duration and amplifier. The handler
 * checks the victim, then the curio, then the attacker, and stops at the first miss.
 * isWearingCursedEye reports false when the player has no Curios inventory.
 */
package org.example.xianziyu.end_remastered_promax.effect.cursed;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.example.xianziyu.end_remastered_promax.Config;

import top.theillusivec4.curios.api.CuriosApi;

/**
 * 诅咒之眼 - 被攻击时给攻击者添加负面效果
 */
@EventBusSubscriber(modid = "end_remastered_promax", bus = EventBusSubscriber.Bus.GAME)
public class CursedEyeEffects {

    private static final ResourceLocation CURSED_EYE_ID = ResourceLocation.fromNamespaceAndPath("endrem", "cursed_eye");

    @SubscribeEvent
    public static void onPlayerAttacked(LivingIncomingDamageEvent event) {
        // 检查是否是玩家
        if (!(event.getEntity() instanceof net.minecraft.world.entity.player.Player player)) return;

        // 检查玩家是否装备了诅咒之眼
        if (!isWearingCursedEye(player)) return;

        // 获取攻击者
        net.minecraft.world.damagesource.DamageSource damageSource = event.getContainer().getSource();
        // Damage with no causing entity, or with a causing entity that is not living, applies
        // nothing.
        if (!(damageSource.getEntity() instanceof net.minecraft.world.entity.LivingEntity attacker)) return;

        // 给攻击者添加负面效果（从配置读取）
        for (Config.CursedEffectData data : Config.cursedEyeEffects) {
            // An id that names no registered effect adds nothing, so a bad config entry is skipped
            // while the rest still apply; the effects are added again on every qualifying hit.
            BuiltInRegistries.MOB_EFFECT.getHolder(ResourceLocation.tryParse(data.effectId())).ifPresent(effectHolder -> {
                attacker.addEffect(new net.minecraft.world.effect.MobEffectInstance(
                        effectHolder,
                        data.duration(),
                        data.amplifier()
                ));
            });
        }
    }

    private static boolean isWearingCursedEye(net.minecraft.world.entity.player.Player player) {
        return CuriosApi.getCuriosInventory(player)
                .map(inv -> inv.findFirstCurio(stack -> {
                    ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
                    return itemId != null && itemId.equals(CURSED_EYE_ID);
                }).isPresent())
                .orElse(false);
    }
}
