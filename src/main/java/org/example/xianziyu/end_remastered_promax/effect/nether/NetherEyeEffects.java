/*
 * Applies the worn nether_eye's effects on incoming damage: the wearer can be made immune to fire
 * damage, and hits the wearer lands on burning targets are scaled by a multiplier chosen by the
 * wearer's current dimension. Both handlers confirm the eye sits in a Curios slot and change the
 * event's amount in place.
 */
package org.example.xianziyu.end_remastered_promax.effect.nether;

import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.example.xianziyu.end_remastered_promax.Config;

import top.theillusivec4.curios.api.CuriosApi;

/**
 * 幽暗之眼效果
 */
@EventBusSubscriber(modid = "end_remastered_promax", bus = EventBusSubscriber.Bus.GAME)
public class NetherEyeEffects {
    private static final ResourceLocation NETHER_EYE_ID = ResourceLocation.fromNamespaceAndPath("endrem", "nether_eye");

    @SubscribeEvent
    public static void onPlayerTakeFireDamage(LivingIncomingDamageEvent event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        if (!isWearingNetherEye(player)) {
            return;
        }

        // Immunity is switched by config; when it is off the eye still gives its attack bonus
        // through the other handler.
        if (!Config.netherEyeImmuneToFire) {
            return;
        }

        DamageSource source = event.getContainer().getSource();
        // The source's damage type must carry the vanilla fire tag; the hit itself still goes
        // through with an amount of zero rather than being cancelled.
        if (source.is(DamageTypeTags.IS_FIRE)) {
            // 完全免疫火焰伤害
            event.setAmount(0);
        }
    }

    @SubscribeEvent
    public static void onPlayerAttackFireEntity(LivingIncomingDamageEvent event) {
        DamageSource source = event.getContainer().getSource();
        if (!(source.getEntity() instanceof Player player)) {
            return;
        }

        if (!isWearingNetherEye(player)) {
            return;
        }

        LivingEntity target = event.getEntity();
        if (!target.isOnFire()) {
            return;
        }

        // 检查攻击者维度
        float multiplier;
        // Only the Nether gets its own factor; the overworld value is used in every other
        // dimension, including the End. With a factor of 1.5, an 8-damage hit becomes 12.
        if (player.level().dimension() == Level.NETHER) {
            multiplier = Config.netherEyeDamageMultiplierNether;
        } else {
            multiplier = Config.netherEyeDamageMultiplierOverworld;
        }

        // 伤害加成（攻击燃烧实体）
        event.setAmount(event.getAmount() * multiplier);
    }

    private static boolean isWearingNetherEye(Player player) {
        AtomicBoolean found = new AtomicBoolean(false);
        CuriosApi.getCuriosInventory(player).ifPresent(inv -> {
            inv.findFirstCurio(stack -> {
                var itemLocation = BuiltInRegistries.ITEM.getKey(stack.getItem());
                return itemLocation != null && itemLocation.equals(NETHER_EYE_ID);
            }).ifPresent(slotResult -> found.set(true));
        });
        return found.get();
    }
}
