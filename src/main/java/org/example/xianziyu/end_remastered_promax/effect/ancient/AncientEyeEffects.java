/*
 * Hooks game events that change combat and healing for a player who has the ancient eye in any
 * Curios slot; each handler first checks this with isWearingAncientEye. Entity types in the config
 * list take more damage from such a player, deal less damage to them, and may drop a totem when
 * that player kills them. While the player has Hunger, they heal on a fixed tick interval. Every
 * hit the player deals is also rescaled by the attack-damage threshold rule. Several handlers
 * listen to the same incoming damage event, so each one works on the amount the others leave.
 */
package org.example.xianziyu.end_remastered_promax.effect.ancient;

import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.example.xianziyu.end_remastered_promax.Config;

import top.theillusivec4.curios.api.CuriosApi;

@EventBusSubscriber(modid = "end_remastered_promax", bus = EventBusSubscriber.Bus.GAME)
public class AncientEyeEffects {

    private static final ResourceLocation ANCIENT_EYE_ID = ResourceLocation.fromNamespaceAndPath(
            "end_remastered_promax",
            "ancient_eye"
    );

    /**
     * True when the entity's type is in the configured list; both damage handlers and the kill
     * handler use it to choose the affected entities.
     */
    private static boolean isAffectedEntity(LivingEntity entity) {
        return Config.ancientEyeMagicalExtraEntities.contains(entity.getType());
    }

    @SubscribeEvent
    public static void onPlayerAttackMagical(LivingIncomingDamageEvent event) {
        DamageSource source = event.getContainer().getSource();
        if (!(source.getEntity() instanceof Player player)) return;
        if (!isWearingAncientEye(player)) return;

        LivingEntity target = event.getEntity();
        if (isAffectedEntity(target)) {
            // For example, with a multiplier of 1.5, a 6-damage hit on a listed entity becomes 9.
            event.setAmount(event.getAmount() * Config.ancientEyeMagicalDamageMultiplier);
        }
    }

    @SubscribeEvent
    public static void onPlayerHurtMagical(LivingIncomingDamageEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (!isWearingAncientEye(player)) return;

        DamageSource source = event.getContainer().getSource();
        if (source.getEntity() instanceof LivingEntity attacker && isAffectedEntity(attacker)) {
            // A value below 1 lowers the damage; for example, 0.5 turns 8 damage from a listed
            // attacker into 4.
            event.setAmount(event.getAmount() * Config.ancientEyeMagicalDamageReduction);
        }
    }

    @SubscribeEvent
    public static void onKillMagical(LivingDeathEvent event) {
        DamageSource source = event.getSource();
        if (!(source.getEntity() instanceof Player player)) return;
        if (!isWearingAncientEye(player)) return;

        LivingEntity target = event.getEntity();
        if (isAffectedEntity(target)) {
            // nextDouble lies in [0, 1), so a chance of 0.1 drops a totem on about one kill in
            // ten, 0 never drops one, and 1 or more always does.
            if (player.getRandom().nextDouble() < Config.ancientEyeMagicalTotemDropChance) {
                ItemEntity totem = new ItemEntity(
                        target.level(),
                        target.getX(),
                        target.getY(),
                        target.getZ(),
                        new ItemStack(Items.TOTEM_OF_UNDYING)
                );
                // Spawns one totem as a loose item at the dead target's position.
                target.level().addFreshEntity(totem);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerTickOld(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (player.level().isClientSide) return;
        if (!isWearingAncientEye(player)) return;
        if (!player.hasEffect(MobEffects.HUNGER)) return;
        // Heals only on ticks that are multiples of the interval; for example, an interval of 20
        // gives one pulse per second at 20 ticks per second.
        if (player.tickCount % Config.ancientEyeHealInterval == 0) {
            float maxHealth = player.getMaxHealth();
            float currentHealth = player.getHealth();
            // For example, max health 20, percent 0.05 and flat 1 give 20 * 0.05 + 1 = 2 health
            // per pulse.
            float healAmount = maxHealth * Config.ancientEyeHealPercent + Config.ancientEyeHealFlat;
            if (currentHealth < maxHealth) {
                player.heal(healAmount);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerAttackDamageFix(LivingIncomingDamageEvent event) {
        if (!(event.getContainer().getSource().getEntity() instanceof Player player)) return;
        if (!isWearingAncientEye(player)) return;

        float baseDamage = event.getAmount();
        // The threshold is compared with the player's attack damage attribute, not with the amount
        // of this hit.
        float attackAttribute = (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE);

        if (attackAttribute > Config.ancientEyeDamageThreshold) {
            if (Config.ancientEyeDamageAboveIsPercent) {
                // For example, threshold 10, attribute 12 and bonus 50 turn an 8-damage hit into 8
                // * 1.5 = 12.
                event.setAmount(baseDamage * (1.0f + Config.ancientEyeDamageAboveBonus / 100.0f));
            } else {
                event.setAmount(baseDamage + Config.ancientEyeDamageAboveBonus);
            }
        } else {
            if (Config.ancientEyeDamageBelowIsPercent) {
                // Percent mode scales the hit, so a value of 50 halves it; flat mode instead
                // replaces the hit with the configured value, whatever the base damage was.
                event.setAmount(baseDamage * (Config.ancientEyeDamageBelowFixed / 100.0f));
            } else {
                event.setAmount(Config.ancientEyeDamageBelowFixed);
            }
        }
    }

    private static boolean isWearingAncientEye(Player player) {
        // A lambda cannot assign a local variable, so the match is stored in an AtomicBoolean; it
        // stays false when the player has no Curios inventory or no equipped stack has the ancient
        // eye id.
        AtomicBoolean found = new AtomicBoolean(false);
        CuriosApi.getCuriosInventory(player).ifPresent(inv -> {
            inv.findFirstCurio(stack -> {
                ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
                return itemId != null && itemId.equals(ANCIENT_EYE_ID);
            }).ifPresent(result -> found.set(true));
        });
        return found.get();
    }
}
