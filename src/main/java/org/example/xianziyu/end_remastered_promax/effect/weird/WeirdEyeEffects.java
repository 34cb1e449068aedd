/*
 * Gives a player who wears the weird eye in a Curios slot several effects, all driven by NeoForge
 * game-bus events and Config values. Incoming damage to the wearer curses the attacker and is
 * clipped by a damage cap. If the hit is still lethal after armor, it is cancelled once per
 * cooldown with a full heal and the totem sound. While the wearer is in water, each tick clears
 * mining fatigue and refreshes water breathing, and on a configured interval the server hurts and
 * slows nearby monsters. The cooldown map, keyed by player UUID, is the only state kept between
 * calls.
 */
package org.example.xianziyu.end_remastered_promax.effect.weird;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.example.xianziyu.end_remastered_promax.Config;

import top.theillusivec4.curios.api.CuriosApi;

@EventBusSubscriber(modid = "end_remastered_promax", bus = EventBusSubscriber.Bus.GAME)
public class WeirdEyeEffects {

    /**
     * Registry key that isWearingWeirdEye matches against each curio stack.
     */
    private static final ResourceLocation WEIRD_EYE_ID =
            ResourceLocation.fromNamespaceAndPath("end_remastered_promax", "weird_eye");

    // 通过UUID记录冷却
    private static final Map<UUID, Long> cooldownMap = new HashMap<>();

    /**
     * 玩家被攻击时，给攻击者施加诅咒
     */
    @SubscribeEvent
    public static void onPlayerAttackedCursed(LivingIncomingDamageEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (!isWearingWeirdEye(player)) return;

        // getEntity gives the causing entity, so a projectile's shooter is cursed rather than the
        // projectile; damage with no living source applies nothing.
        if (event.getContainer().getSource().getEntity() instanceof LivingEntity attacker) {
            for (Config.CursedEffectData data : Config.weirdEyeCursedEffects) {
                MobEffect effect = BuiltInRegistries.MOB_EFFECT.get(ResourceLocation.tryParse(data.effectId()));
                // Ids that don't resolve to a registered effect are skipped, so a bad config entry
                // drops only that one effect.
                if (effect != null) {
                    // 通过wrapAsHolder转为Holder
                    Holder<MobEffect> effectHolder = BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect);

                    attacker.addEffect(new MobEffectInstance(effectHolder, data.duration(), data.amplifier()));
                }
            }
        }
    }

    /**
     * 水下庇护：免疫挖掘疲劳、按配置间隔伤害并上DEBUFF
     */
    @SubscribeEvent
    public static void onPlayerTickGuardian(PlayerTickEvent.Post event) {
        // Water breathing is re-added every tick for 200 ticks with hidden particles but a shown
        // icon, so it never runs out while submerged and lasts about 10 seconds after the player
        // leaves water.
        Player player = event.getEntity();
        if (!isWearingWeirdEye(player)) return;

        // 效果只针对水下玩家
        if (player.isInWater()) {
            // 免疫挖掘疲劳
            if (Config.weirdEyeRemoveDigSlowdownEnabled) {
                player.removeEffect(MobEffects.DIG_SLOWDOWN);
            }

            // 远古守护荣耀：水下呼吸
            if (Config.weirdEyeWaterBreathingEnabled) {
                // 持续刷新水下呼吸效果
                player.addEffect(new MobEffectInstance(MobEffects.WATER_BREATHING, 200, 0, false, false, true));
            }

            // 水下使用服务端定时效果
            if (!player.level().isClientSide && player.tickCount % Config.weirdEyeDamageInterval == 0) {
                // Runs only on the server, on ticks where tickCount is a multiple of the interval;
                // with an interval of 20 that is about once a second.
                applyAuraEffect(player);
            }
        }
    }

    /**
     * 施加光环效果
     * @param player 佩戴者
     */
    private static void applyAuraEffect(Player player) {
        // The box is the player's block grown by the radius on every side; a radius of 5 gives an
        // area 11 blocks wide in each direction.
        AABB area = new AABB(player.blockPosition()).inflate(Config.weirdEyeEffectRadius);

        // 筛选出附近所有活着的敌对生物
        List<LivingEntity> entities = player.level().getEntitiesOfClass(
                LivingEntity.class,
                area,
                e -> e != player && e.isAlive() && !e.isInvulnerable() && isValidTarget(e)
        );

        // Both slowdowns last 100 ticks and are reapplied each interval. Damage scales with the
        // wearer's health, not the target's: with 20 max health and a percent of 0.1, each target
        // takes 2 damage per interval.
        for (LivingEntity target : entities) {
            // 添加多种DEBUFF
            target.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN, 100, Config.weirdEyeDigSlowdownAmplifier, false, true));
            target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 100, Config.weirdEyeMovementSlowdownAmplifier, false, true));

            // 造成玩家最大生命的指定百分比伤害
            float damageAmount = player.getMaxHealth() * Config.weirdEyeDamagePercent;

            target.hurt(target.damageSources().magic(), damageAmount);
        }
    }

    /**
     * 判定是否为有效攻击目标（敌对生物)
     * @param entity 待判定的生物
     * @return 是否为有效目标
     */
    private static boolean isValidTarget(LivingEntity entity) {
        // Only the MONSTER spawn category counts, so passive, water and ambient mobs are never
        // hit; tamed animals are excluded as well.
        if (entity.getType().getCategory() != MobCategory.MONSTER) return false;
        // 不攻击被驯服的动物
        if (entity instanceof TamableAnimal tamable && tamable.isTame()) return false;
        return true;
    }

    /**
     * 远古守护荣耀：受到致死伤害时生效
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPlayerHurtUndead(LivingIncomingDamageEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.level().isClientSide) return;
        if (!isWearingWeirdEye(player)) return;

        // 检查CD
        long currentTime = System.currentTimeMillis();
        // The map stores the wall-clock time in milliseconds at which the next save is allowed; a
        // player with no entry defaults to 0 and can trigger at once.
        long lastUsed = cooldownMap.getOrDefault(player.getUUID(), 0L);

        // Example: with a 60 second cooldown, a save at time T stores T + 60000, and every lethal
        // hit before that moment is left to the game.
        if (currentTime < lastUsed) return;

        // 检查伤害是否致命
        // Judged on what armor leaves of the hit. LOWEST priority lets the damage cap run first.
        float damage = event.getSource().is(DamageTypeTags.BYPASSES_ARMOR) ? event.getAmount()
                : CombatRules.getDamageAfterAbsorb(player, event.getAmount(), event.getSource(), player.getArmorValue(), (float) player.getAttributeValue(Attributes.ARMOR_TOUGHNESS));
        // A hit equal to current health counts as lethal, since only a strictly smaller amount
        // returns early.
        float currentHealth = player.getHealth();

        // 如果伤害低于当前生命值，直接退出（游戏默认处理）
        if (damage < currentHealth) return;

        // 检查是否是绕过无敌帧的伤害（如虚空、/kill）
        DamageSource source = event.getContainer().getSource();
        // Sources tagged to bypass invulnerability pass through uncancelled and leave the cooldown
        // unspent. Any other lethal hit is cancelled, so no damage lands; health is reset to max,
        // invulnerability ticks are set and the cooldown restarts.
        boolean isAbsoluteDeath = source.is(DamageTypeTags.BYPASSES_INVULNERABILITY);

        // 非绝对死亡时触发：
        if (!isAbsoluteDeath) {
            // 阻止死亡
            event.setCanceled(true);

            // 给予无敌帧
            player.invulnerableTime = Config.weirdEyeInvulnerableTicks;

            // 满血
            player.setHealth(player.getMaxHealth());

            // 播放不死图腾音效
            player.level().playSound(
                    null,
                    player.getX(), player.getY(), player.getZ(),
                    SoundEvents.TOTEM_USE,
                    player.getSoundSource(),
                    1.0f, 1.0f
            );

            // 更新冷却
            cooldownMap.put(player.getUUID(), currentTime + Config.weirdEyeCooldownSeconds * 1000L);
        }
    }

    /**
     * 怪异之眼：限制单次伤害
     */
    @SubscribeEvent
    public static void onPlayerHurtCap(LivingIncomingDamageEvent event) {
        // The lethal-damage handler listens to the same event at LOWEST priority, so it sees the
        // amount this cap leaves.
        if (!(event.getEntity() instanceof Player player)) return;
        // The cap is the smaller of the enabled limits. A percent or flat value of zero or less
        // disables that limit, and with both disabled the cap stays at Float.MAX_VALUE, so nothing
        // changes.
        if (!isWearingWeirdEye(player)) return;
        if (!Config.weirdEyeDamageCapEnabled) return;

        float damage = event.getAmount();
        float maxHealth = player.getMaxHealth();

        // 取百分比上限与固定上限中较小者
        float cap = Float.MAX_VALUE;

        if (Config.weirdEyeDamageCapPercent > 0) {
            cap = Math.min(cap, maxHealth * Config.weirdEyeDamageCapPercent);
        }

        if (Config.weirdEyeDamageCapFlat > 0) {
            cap = Math.min(cap, Config.weirdEyeDamageCapFlat);
        }

        // Example: 20 max health, percent 0.25 and flat 8 give a cap of 5, so a 12 damage hit
        // becomes 5 while a 3 damage hit is left alone.
        if (damage > cap) {
            event.setAmount(cap);
        }
    }

    /**
     * 检测玩家是否佩戴该物品
     * @param player 玩家
     * @return 是否佩戴
     */
    private static boolean isWearingWeirdEye(Player player) {
        //通过 Curios API 遍历玩家饰品栏
        AtomicBoolean found = new AtomicBoolean(false);
        // The AtomicBoolean is a mutable holder that the lambdas can write to; if the player has
        // no Curios inventory or no curio matches, the result stays false.
        CuriosApi.getCuriosInventory(player).ifPresent(inv -> {
            inv.findFirstCurio(stack -> {
                ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
                return itemId != null && itemId.equals(WEIRD_EYE_ID);
            }).ifPresent(result -> {
                found.set(true);
            });
        });
        return found.get();
    }
}
