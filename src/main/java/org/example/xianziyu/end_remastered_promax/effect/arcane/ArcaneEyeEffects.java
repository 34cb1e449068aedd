/*
 * Applies effects for a player who has the arcane eye in a Curios slot: configured status effects
 * are removed each server tick, and outgoing damage grows with the enchantment levels on all their
 * gear. Damage from sources in the witch-resistant damage tag is reduced, and being hurt can grant
 * a random beneficial effect. Each handler first checks for the eye with isWearingArcaneEye and
 * reads its numbers from Config. One shared Random drives both the trigger roll and the choice of
 * effect.
 */
package org.example.xianziyu.end_remastered_promax.effect.arcane;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.example.xianziyu.end_remastered_promax.Config;

import top.theillusivec4.curios.api.CuriosApi;

@EventBusSubscriber(modid = "end_remastered_promax", bus = EventBusSubscriber.Bus.GAME)
public class ArcaneEyeEffects {

    private static final ResourceLocation ARCANE_EYE_ID = ResourceLocation.fromNamespaceAndPath(
            "end_remastered_promax",
            "arcane_eye"
    );

    /**
     * One static instance is shared by all players and all calls to the hurt handler.
     */
    private static final Random RANDOM = new Random();

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (player.level().isClientSide) return;
        if (!isWearingArcaneEye(player)) return;

        // 免疫效果移除
        for (MobEffect effect : Config.arcaneEyeImmunityEffects) {
            // Runs after every server tick, so a listed effect is removed at the end of the tick
            // in which it was applied; wrapAsHolder gives the Holder form that hasEffect and
            // removeEffect take.
            Holder<MobEffect> holder = BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect);
            if (player.hasEffect(holder)) {
                player.removeEffect(holder);
            }
        }
    }

    @SubscribeEvent
    public static void onLivingHurtCryptic(LivingIncomingDamageEvent event) {
        // 神秘攻击（每等级+X% 伤害）
        if (!(event.getContainer().getSource().getEntity() instanceof Player player)) return;
        if (player.level().isClientSide) return;
        if (!isWearingArcaneEye(player)) return;

        int totalLevels = getTotalEnchantmentLevels(player);
        // With no enchanted gear the amount is left as is, which is the same as a multiplier of
        // exactly 1.
        if (totalLevels == 0) return;

        // For example, Sharpness V on the sword plus Protection IV on a helmet give 9 levels; at
        // 0.02 per level the multiplier is 1.18, so 10 damage becomes 11.8.
        float multiplier = 1.0f + totalLevels * Config.arcaneEyeDamagePerLevel;
        event.setAmount(event.getAmount() * multiplier);
    }

    /**
     * Adds up every enchantment level on the armor slots, both hands and the equipped curios, with
     * no cap, so more enchanted gear keeps raising the multiplier; an AtomicInteger lets the
     * Curios lambda add to the total.
     */
    private static int getTotalEnchantmentLevels(Player player) {
        AtomicInteger total = new AtomicInteger(0);

        // 护甲和手持
        for (ItemStack armor : player.getArmorSlots()) {
            ItemEnchantments enchantments = armor.getEnchantments();
            total.addAndGet(enchantments.entrySet().stream()
                    .mapToInt(Object2IntMap.Entry::getIntValue)
                    .sum());
        }

        ItemEnchantments mainHandEnchants = player.getMainHandItem().getEnchantments();
        total.addAndGet(mainHandEnchants.entrySet().stream()
                .mapToInt(Object2IntMap.Entry::getIntValue)
                .sum());

        ItemEnchantments offHandEnchants = player.getOffhandItem().getEnchantments();
        total.addAndGet(offHandEnchants.entrySet().stream()
                .mapToInt(Object2IntMap.Entry::getIntValue)
                .sum());

        CuriosApi.getCuriosInventory(player).ifPresent(inv -> {
            // Walks slot indexes up to inv.getSlots(), reads each one from the equipped-curios
            // handler, and skips empty stacks.
            for (int slot = 0; slot < inv.getSlots(); slot++) {
                ItemStack stack = inv.getEquippedCurios().getStackInSlot(slot);
                if (!stack.isEmpty()) {
                    ItemEnchantments curiosEnchants = stack.getEnchantments();
                    total.addAndGet(curiosEnchants.entrySet().stream()
                            .mapToInt(Object2IntMap.Entry::getIntValue)
                            .sum());
                }
            }
        });
        return total.get();
    }

    @SubscribeEvent
    public static void onPlayerHurtEvil(LivingIncomingDamageEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (!isWearingArcaneEye(player)) return;

        DamageSource source = event.getContainer().getSource();
        // Applies to any damage type in the vanilla witch-resistant tag, whoever the attacker is;
        // for example, a reduction of 0.6 turns 5 damage into 3.
        if (source.is(DamageTypeTags.WITCH_RESISTANT_TO)) {
            event.setAmount(event.getAmount() * Config.arcaneEyeDamageReduction);
        }
    }

    @SubscribeEvent
    public static void onPlayerHurtWitch(LivingIncomingDamageEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.level().isClientSide) return;
        if (!isWearingArcaneEye(player)) return;
        // Returning on an empty list avoids nextInt(0), which throws IllegalArgumentException.
        if (Config.arcaneEyeBeneficialEffects.isEmpty()) return;

        // Rolled once for each incoming damage event aimed at the player.
        if (RANDOM.nextDouble() < Config.arcaneEyeTriggerChance) {
            MobEffect randomEffect = Config.arcaneEyeBeneficialEffects.get(RANDOM.nextInt(Config.arcaneEyeBeneficialEffects.size()));
            Holder<MobEffect> holder = BuiltInRegistries.MOB_EFFECT.wrapAsHolder(randomEffect);
            // Amplifier 0 gives level I, not ambient, with particles shown; the duration is
            // counted in ticks.
            player.addEffect(new MobEffectInstance(holder, Config.arcaneEyeEffectDuration, 0,
                    false, true));
        }
    }

    private static boolean isWearingArcaneEye(Player player) {
        // False when the player has no Curios inventory or no equipped stack carries the arcane
        // eye id.
        AtomicBoolean found = new AtomicBoolean(false);
        CuriosApi.getCuriosInventory(player).ifPresent(inv -> {
            inv.findFirstCurio(stack -> {
                ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
                return itemId != null && itemId.equals(ARCANE_EYE_ID);
            }).ifPresent(result -> found.set(true));
        });
        return found.get();
    }
}
