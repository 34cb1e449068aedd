/*
 * Applies the worn magical_eye's three effects against entities in the illagers entity-type tag or
 * in the configured extra list: more damage dealt, less damage taken, and a chance of a dropped
 * totem of undying on a kill. Each handler first checks the player side of the event, then
 * confirms the eye sits in a Curios slot, then tests the other entity with the shared target
 * check. Both damage handlers listen to the same incoming-damage event and scale its amount in
 * place.
 */
package org.example.xianziyu.end_remastered_promax.effect.magical;

import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.example.xianziyu.end_remastered_promax.Config;

import top.theillusivec4.curios.api.CuriosApi;

/**
 * 魔力之眼效果
 */
@EventBusSubscriber(modid = "end_remastered_promax", bus = EventBusSubscriber.Bus.GAME)
public class MagicalEyeEffects {
    private static final ResourceLocation MAGICAL_EYE_ID = ResourceLocation.fromNamespaceAndPath("endrem", "magical_eye");
    private static final TagKey<EntityType<?>> ILLAGERS_TAG = TagKey.create(
        Registries.ENTITY_TYPE,
        ResourceLocation.fromNamespaceAndPath("end_remastered_promax", "illagers")
    );

    /**
     * 判断实体是否为受影响的目标（针对 Illagers 标签的实体 + 配置文件中的额外实体）
     */
    private static boolean isAffectedEntity(LivingEntity entity) {
        // 检查是否在 illagers 标签中
        if (entity.getType().is(ILLAGERS_TAG)) {
            return true;
        }

        // 检查是否在配置的额外实体列表中
        return Config.magicalEyeExtraEntities.contains(entity.getType());
    }

    @SubscribeEvent
    public static void onPlayerAttack(LivingIncomingDamageEvent event) {
        DamageSource source = event.getContainer().getSource();
        // Only hits whose causing entity is a player count; arrows a player shoots still pass,
        // since getEntity gives the shooter rather than the projectile.
        if (!(source.getEntity() instanceof Player player)) {
            return;
        }

        if (!isWearingMagicalEye(player)) {
            return;
        }

        LivingEntity target = event.getEntity();
        // With a multiplier of 1.5, a 10-damage hit on a matching target becomes 15.
        if (isAffectedEntity(target)) {
            // 伤害 * 加成倍数
            event.setAmount(event.getAmount() * Config.magicalEyeDamageMultiplier);
        }
    }

    @SubscribeEvent
    public static void onPlayerHurt(LivingIncomingDamageEvent event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        if (!isWearingMagicalEye(player)) {
            return;
        }

        DamageSource source = event.getContainer().getSource();
        if (!(source.getEntity() instanceof LivingEntity attacker)) {
            return;
        }

        // A reduction factor of 0.8 turns an incoming 10 into 8; a factor above 1 raises the
        // damage instead.
        if (isAffectedEntity(attacker)) {
            // 受到的伤害 * 减免倍数（减伤）
            event.setAmount(event.getAmount() * Config.magicalEyeDamageReduction);
        }
    }

    @SubscribeEvent
    public static void onKillIllager(LivingDeathEvent event) {
        DamageSource source = event.getSource();
        if (!(source.getEntity() instanceof Player player)) {
            return;
        }

        if (!isWearingMagicalEye(player)) {
            return;
        }

        LivingEntity target = event.getEntity();
        if (isAffectedEntity(target)) {
            // nextDouble returns a value in [0, 1), so a chance of 0 never drops a totem, 1 always
            // does, and 0.05 drops on about one kill in twenty.
            if (player.getRandom().nextDouble() < Config.magicalEyeTotemDropChance) {
                // The totem spawns as a loose item at the victim's position, apart from the
                // victim's normal loot.
                ItemEntity totem = new ItemEntity(
                    target.level(),
                    target.getX(),
                    target.getY(),
                    target.getZ(),
                    new ItemStack(Items.TOTEM_OF_UNDYING)
                );
                target.level().addFreshEntity(totem);
            }
        }
    }

    private static boolean isWearingMagicalEye(Player player) {
        // The lambdas below can't assign a local variable, so the result is carried out through
        // this holder; it stays false when the player has no Curios inventory or no matching item.
        AtomicBoolean found = new AtomicBoolean(false);
        CuriosApi.getCuriosInventory(player).ifPresent(inv -> {
            inv.findFirstCurio(stack -> {
                var itemLocation = BuiltInRegistries.ITEM.getKey(stack.getItem());
                return itemLocation != null && itemLocation.equals(MAGICAL_EYE_ID);
            }).ifPresent(slotResult -> found.set(true));
        });
        return found.get();
    }
}
