/*
 * Runs after every player tick and checks through Curios whether the player wears the item with
 * registry id endrem:guardian_eye. While that player is in water, it strips mining fatigue and
 * keeps water breathing topped up, each if enabled in the config. Every configured interval, on
 * the server only, it also pulses an aura. The aura gives slowness and mining fatigue to nearby
 * monsters and deals magic damage scaled on the wearer's max health.
 */
package org.example.xianziyu.end_remastered_promax.effect.guardian;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.example.xianziyu.end_remastered_promax.Config;

import top.theillusivec4.curios.api.CuriosApi;

// ==================== 守卫者之眼效果 ====================
@EventBusSubscriber(modid = "end_remastered_promax", bus = EventBusSubscriber.Bus.GAME)
public class GuardianEyeEffects {

    private static final ResourceLocation GUARDIAN_EYE_ID =
            ResourceLocation.fromNamespaceAndPath("endrem", "guardian_eye");

    /**
     * 水下庇护：免疫挖掘疲劳、按配置间隔伤害并上DEBUFF
     */
    @SubscribeEvent
    public static void onPlayerTickGuardian(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // The curio lookup runs every tick for every player, before the water check.
        if (!isWearingGuardianEye(player)) return;

        // 效果只针对水下玩家
        if (player.isInWater()) {
            // 免疫挖掘疲劳
            if (Config.guardianEyeRemoveDigSlowdownEnabled) {
                // Removal repeats every tick, so mining fatigue lasts at most one tick while the
                // wearer is in water.
                player.removeEffect(MobEffects.DIG_SLOWDOWN);
            }

            // 水下呼吸
            if (Config.guardianEyeWaterBreathingEnabled) {
                // 持续刷新水下呼吸效果
                player.addEffect(new MobEffectInstance(MobEffects.WATER_BREATHING, 200, 0, false, false, true));
            }

            // 水下使用服务端定时效果
            if (!player.level().isClientSide && player.tickCount % Config.guardianEyeDamageInterval == 0) {
                // tickCount is per player, so with an interval of 20 each wearer pulses once a
                // second on their own schedule.
                applyAuraEffect(player);
            }
        }
    }

    /**
     * 施加光环效果
     * @param player 佩戴者
     */
    private static void applyAuraEffect(Player player) {
        // This is the wearer's one-block cube grown on every side, so a radius of 12 gives a
        // 25×25×25 box.
        AABB area = new AABB(player.blockPosition()).inflate(Config.guardianEyeEffectRadius);

        // 筛选出附近所有活着的敌对生物
        List<LivingEntity> entities = player.level().getEntitiesOfClass(
                LivingEntity.class,
                area,
                e -> e != player && e.isAlive() && !e.isInvulnerable() && isValidTarget(e)
        );

        // Debuffs last 100 ticks (5 s), so any interval at or under 100 keeps them up between
        // pulses.
        for (LivingEntity target : entities) {
            // 添加多种DEBUFF
            target.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN, 100, Config.guardianEyeDigSlowdownAmplifier, false, true));
            target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 100, Config.guardianEyeMovementSlowdownAmplifier, false, true));

            // 造成玩家最大生命的指定百分比伤害
            float damageAmount = player.getMaxHealth() * Config.guardianEyeDamagePercent;

            // The magic source carries no attacker entity. With 20 max health and a percent of
            // 0.05, each target takes 1 damage per pulse.
            target.hurt(target.damageSources().magic(), damageAmount);
        }
    }

    /**
     * 判定是否为有效攻击目标（敌对生物)
     * @param entity 待判定的生物
     * @return 是否为有效目标
     */
    private static boolean isValidTarget(LivingEntity entity) {
        // Only the MONSTER category counts, so passive animals, villagers and other players are
        // never hit.
        if (entity.getType().getCategory() != MobCategory.MONSTER) return false;
        // 不攻击被驯服的动物
        if (entity instanceof TamableAnimal tamable && tamable.isTame()) return false;
        return true;
    }

    /**
     * 检测玩家是否佩戴该物品
     * @param player 玩家
     * @return 是否佩戴
     */
    private static boolean isWearingGuardianEye(Player player) {
        // The lambda cannot assign a local variable, so the result is passed out through an
        // AtomicBoolean.
        AtomicBoolean found = new AtomicBoolean(false);
        CuriosApi.getCuriosInventory(player).ifPresent(inv -> {
            inv.findFirstCurio(stack -> {
                // The match is on registry id alone, in any curio slot, so any item registered
                // under that id counts.
                ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
                return itemId != null && itemId.equals(GUARDIAN_EYE_ID);
            }).ifPresent(result -> found.set(true));
        });
        return found.get();
    }
}
