/*
 * Applies the environment_eye curio's effects by reacting to NeoForge game-bus events. Three
 * handlers on LivingIncomingDamageEvent act when a player wearing the eye causes the damage, and a
 * fourth zeroes fire damage taken by the wearer. A per-tick handler clears the wearer's freezing.
 * Each handler first checks the player through isWearingEnvironmentEye, which searches the Curios
 * inventory, and reads its tuning values from static Config fields at call time. The damage
 * handlers each rewrite the event amount from whatever value it holds when they run.
 */
package org.example.xianziyu.end_remastered_promax.effect.environment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import org.example.xianziyu.end_remastered_promax.Config;

import top.theillusivec4.curios.api.CuriosApi;

/**
 * Environment Eye effects
 * 环境之眼效果
 * 
 * 1. 免疫火焰伤害 / Immune to fire damage
 * 2. 免疫冰冻 / Immune to freezing
 * 3. 攻击着火目标伤害加成 / Damage bonus vs burning targets
 * 4. 攻击时给予目标减速和虚弱 / Slowness and weakness on attack
 * 5. 穿甲效果 / Armor penetration
 */
@EventBusSubscriber(modid = "end_remastered_promax", bus = EventBusSubscriber.Bus.GAME)
public class EnvironmentEyeEffects {

    /**
     * Registry id compared against each equipped curio stack; an item counts only on an exact
     * namespace and path match.
     */
    private static final ResourceLocation ENVIRONMENT_EYE_ID = ResourceLocation.fromNamespaceAndPath("end_remastered_promax", "environment_eye");

    /**
     * 免疫火焰伤害 / Fire damage immunity
     */
    @SubscribeEvent
    public static void onPlayerTakeFireDamage(LivingIncomingDamageEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (!isWearingEnvironmentEye(player)) return;
        if (!Config.environmentEyeImmuneToFire) return;

        DamageSource source = event.getContainer().getSource();
        // Any damage type in the fire tag, such as standing in fire or burning, is set to 0; the
        // event still goes on, only with no damage.
        if (source.is(DamageTypeTags.IS_FIRE)) {
            event.setAmount(0.0F);
        }
    }

    /**
     * 攻击着火目标伤害加成（地狱与主世界倍率不同）
     * Damage bonus vs burning targets (separate Nether and Overworld multipliers)
     */
    @SubscribeEvent
    public static void onPlayerAttackFireEntity(LivingIncomingDamageEvent event) {
        DamageSource source = event.getContainer().getSource();
        // getEntity is the responsible entity rather than the direct one, so damage from a
        // player's projectile counts here as well as melee.
        if (!(source.getEntity() instanceof Player player)) return;
        if (!isWearingEnvironmentEye(player)) return;

        LivingEntity target = event.getEntity();

        if (!target.isOnFire()) return;  // 任何着火的目标

        // The Nether uses its own multiplier; every other dimension, the End included, uses the
        // Overworld one.
        float multiplier = player.level().dimension() == Level.NETHER
            ? Config.environmentEyeDamageMultiplierNether
            : Config.environmentEyeDamageMultiplierOverworld;

        // Example: 6 damage on a burning target in the Nether with a Nether multiplier of 1.5
        // becomes 9.
        event.setAmount(event.getAmount() * multiplier);
    }

    /**
     * 攻击时给予目标减速和虚弱
     * Slowness and weakness on attack
     */
    @SubscribeEvent
    public static void onPlayerAttackCold(LivingIncomingDamageEvent event) {
        DamageSource source = event.getContainer().getSource();
        if (!(source.getEntity() instanceof Player player)) return;
        if (!isWearingEnvironmentEye(player)) return;

        // Both effects are applied on every qualifying hit, whatever the damage amount; durations
        // are in ticks, amplifiers are zero-based, and the flags mean not ambient and particles
        // visible.
        LivingEntity target = event.getEntity();

        // 所有目标均给予效果
        target.addEffect(new MobEffectInstance(
            MobEffects.MOVEMENT_SLOWDOWN,
            Config.environmentEyeSlownessDuration,
            Config.environmentEyeSlownessAmplifier,
            false, true
        ));
        target.addEffect(new MobEffectInstance(
            MobEffects.WEAKNESS,
            Config.environmentEyeWeaknessDuration,
            Config.environmentEyeWeaknessAmplifier,
            false, true
        ));
    }

    /**
     * 免疫冰冻 / Freezing immunity
     */
    @SubscribeEvent
    public static void onPlayerTickFreeze(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (!isWearingEnvironmentEye(player)) return;
        if (!Config.environmentEyeImmuneToFreezing) return;

        // Runs after every entity tick, so the wearer's frozen counter is reset each tick and
        // cannot accumulate.
        player.setTicksFrozen(0);
    }

    /**
     * 穿甲效果 / Armor penetration
     */
    @SubscribeEvent
    public static void onPlayerAttackArmorPenetration(LivingIncomingDamageEvent event) {
        DamageSource source = event.getContainer().getSource();
        if (!(source.getEntity() instanceof Player player)) return;
        if (!isWearingEnvironmentEye(player)) return;

        LivingEntity target = event.getEntity();
        float armor = target.getArmorValue();
        // Unarmored targets keep the damage unchanged, and the formula below never runs on zero
        // armor.
        if (armor <= 0) return;

        float toughness = (float) target.getAttributeValue(Attributes.ARMOR_TOUGHNESS);
        float damage = event.getAmount();
        float penetration = Config.environmentEyeArmorPenetration;

        // 原版护甲减伤公式，按穿甲比例削减减伤后补偿伤害
        float toughnessFactor = 2.0F + toughness / 4.0F;
        // Effective armor follows the vanilla shape, capped at 20 and never below a fifth of the
        // armor. The reduction is therefore at most 0.8, so the divisor 1 - reduction stays at
        // least 0.2.
        float effectiveArmor = Math.min(20.0F, Math.max(armor / 5.0F, armor - damage / toughnessFactor));
        float reduction = effectiveArmor / 25.0F;
        float armorEffectiveness = reduction * (1.0F - penetration);
        // The amount is scaled so that multiplying it by 1 - reduction yields damage * (1 -
        // armorEffectiveness). Example: armor 10, toughness 0, damage 8 and penetration 0.5 give
        // effectiveArmor 6, reduction 0.24, armorEffectiveness 0.12 and a new amount of about
        // 9.26. A 0.76 factor brings that to 7.04 instead of 6.08.
        float reducedDamage = damage * (1.0F - armorEffectiveness) / (1.0F - reduction);

        event.setAmount(reducedDamage);
    }

    /**
     * 检查是否佩戴环境之眼
     */
    private static boolean isWearingEnvironmentEye(Player player) {
        // An empty Curios inventory Optional yields false; otherwise the result is true once any
        // equipped curio matches the id.
        return CuriosApi.getCuriosInventory(player)
            .map(inv -> inv.findFirstCurio(stack -> {
                ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
                return itemId != null && itemId.equals(ENVIRONMENT_EYE_ID);
            }).isPresent())
            .orElse(false);
    }
}
