/*
 * When a player wearing endrem:witch_eye is about to take damage, on the server, this may give
 * them a random effect. The chance is set in the config. The effect is picked evenly from the
 * configured list and lasts the configured duration at level I. The event is only read, so the
 * incoming damage still goes through.
 */
package org.example.xianziyu.end_remastered_promax.effect.witch;

import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.example.xianziyu.end_remastered_promax.Config;

import top.theillusivec4.curios.api.CuriosApi;

// ==================== 女巫之眼效果 ====================
@EventBusSubscriber(modid = "end_remastered_promax", bus = EventBusSubscriber.Bus.GAME)
public class WitchEyeEffects {

    private static final ResourceLocation WITCH_EYE_ID =
            ResourceLocation.fromNamespaceAndPath("endrem", "witch_eye");

    /**
     * One generator is shared by every player and every hit.
     */
    private static final Random RANDOM = new Random();

    /**
     * 受伤时概率获得随机正面效果
     */
    @SubscribeEvent
    public static void onPlayerHurtWitch(LivingIncomingDamageEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.level().isClientSide) return;
        if (!isWearingWitchEye(player)) return;
        // nextInt(0) would throw, so an empty list ends the handler before any pick.
        if (Config.witchEyeBeneficialEffects.isEmpty()) return;

        // nextDouble is in [0, 1). A chance of 0.25 fires on about one hit in four, 0 never fires,
        // and 1 always does.
        if (RANDOM.nextDouble() < Config.witchEyeTriggerChance) {
            MobEffect randomEffect = Config.witchEyeBeneficialEffects.get(RANDOM.nextInt(Config.witchEyeBeneficialEffects.size()));
            Holder<MobEffect> holder = BuiltInRegistries.MOB_EFFECT.wrapAsHolder(randomEffect);
            // Amplifier 0 is level I. The flags mean not ambient, with visible particles.
            player.addEffect(new MobEffectInstance(holder, Config.witchEyeEffectDuration, 0,
                    false, true));
        }
    }

    /**
     * Registry id matching over all curio slots works the same way as in the other eye effect
     * classes.
     */
    private static boolean isWearingWitchEye(Player player) {
        AtomicBoolean found = new AtomicBoolean(false);
        CuriosApi.getCuriosInventory(player).ifPresent(inv -> {
            inv.findFirstCurio(stack -> {
                ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
                return itemId != null && itemId.equals(WITCH_EYE_ID);
            }).ifPresent(result -> found.set(true));
        });
        return found.get();
    }
}
