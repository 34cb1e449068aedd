/*
 * Gives the cold eye curio two effects. When a wearer is the source of incoming damage, the hit
 * target receives slowness and weakness with configured durations and amplifiers. After each
 * player tick, a wearer's frozen ticks are reset to zero if freezing immunity is enabled. Both
 * paths first confirm the eye is equipped through a Curios lookup.
 */
package org.example.xianziyu.end_remastered_promax.effect.cold;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import org.example.xianziyu.end_remastered_promax.Config;

import top.theillusivec4.curios.api.CuriosApi;

// ==================== 寒冷之眼效果 ====================
@EventBusSubscriber(modid = "end_remastered_promax", bus = EventBusSubscriber.Bus.GAME)
public class ColdEyeEffects {

    private static final ResourceLocation COLD_EYE_ID =
            ResourceLocation.fromNamespaceAndPath("endrem", "cold_eye");

    @SubscribeEvent
    public static void onAttackEntity(LivingIncomingDamageEvent event) {
        // 检查攻击者是否为玩家
        if (!(event.getSource().getEntity() instanceof Player player)) return;
        if (!isWearingColdEye(player)) return;

        // 对目标施加减速和虚弱
        LivingEntity target = event.getEntity();

        // Effects are applied on each incoming-damage event from the wearer, regardless of the
        // amount; duration is in ticks, and the two flags mark the effect non-ambient with
        // particles shown.
        target.addEffect(new MobEffectInstance(
                MobEffects.MOVEMENT_SLOWDOWN,
                Config.coldEyeSlownessDuration,
                Config.coldEyeSlownessAmplifier,
                false,
                true
        ));

        target.addEffect(new MobEffectInstance(
                MobEffects.WEAKNESS,
                Config.coldEyeWeaknessDuration,
                Config.coldEyeWeaknessAmplifier,
                false,
                true
        ));
    }

    /**
     * The Post event fires after the player's own tick, so clearing frozen ticks here discards
     * whatever freezing built up during that tick.
     */
    @SubscribeEvent
    public static void onLivingTick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (!isWearingColdEye(player)) return;

        // 如果配置允许，消除冰冻效果
        if (Config.coldEyeImmuneToFreezing) {
            player.setTicksFrozen(0);
        }
    }

    private static boolean isWearingColdEye(Player player) {
        // Yields false when the player has no Curios inventory; otherwise reports whether any
        // equipped curio carries the cold eye's id.
        return CuriosApi.getCuriosInventory(player).map(inv ->
                inv.findFirstCurio(stack -> {
                    ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
                    return itemId != null && itemId.equals(COLD_EYE_ID);
                }).isPresent()
        ).orElse(false);
    }
}
