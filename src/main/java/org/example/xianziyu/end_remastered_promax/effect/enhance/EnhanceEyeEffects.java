/*
 * Ties the enhance eye curio to combat through four handlers on the incoming-damage event. In
 * light below the configured threshold, it cuts damage the wearer takes and raises damage the
 * wearer deals. Every hit the wearer lands adds target damage and costs the wearer a share of max
 * health, and hits can drop items from a configured pool. Each handler checks the curio on its own
 * through isWearingEnhanceEye, and spawnDrop places drops at the target.
 */
package org.example.xianziyu.end_remastered_promax.effect.enhance;

import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.example.xianziyu.end_remastered_promax.Config;

import top.theillusivec4.curios.api.CuriosApi;

/**
 * 强化之眼效果处理
 */
@EventBusSubscriber(modid = "end_remastered_promax", bus = EventBusSubscriber.Bus.GAME)
public class EnhanceEyeEffects {

    private static final ResourceLocation ENHANCE_EYE_ID = ResourceLocation.fromNamespaceAndPath("end_remastered_promax", "enhance_eye");
    /**
     * One shared generator serves both the drop-chance rolls and the pick of an item from the
     * Warden list.
     */
    private static final Random RANDOM = new Random();

    /**
     * 受到伤害时，亮度低于阈值则伤害减免
     */
    @SubscribeEvent
    public static void onPlayerTakeDamage(LivingIncomingDamageEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;

        if (!isWearingEnhanceEye(player)) return;

        int brightness = player.level().getMaxLocalRawBrightness(player.blockPosition());

        // 亮度达到阈值时不生效
        if (brightness >= Config.enhanceEyeBrightnessThreshold) return;

        // 计算与阈值的差值和伤害减免比例
        int levelDiff = Config.enhanceEyeBrightnessThreshold - brightness;
        // Example: threshold 7, brightness 3 and 0.1 per level give 1 - 0.4 = 0.6, so 10 damage
        // drops to 6; a large enough gap makes the factor negative, which the clamp below turns
        // into 0.
        float reductionMultiplier = 1.0F - (levelDiff * Config.enhanceEyeDamageReductionPerLevel);

        // 应用伤害减免（最低为0）
        event.setAmount(Math.max(0.0F, event.getAmount() * reductionMultiplier));
    }

    /**
     * 攻击时，亮度低于阈值则伤害增加
     */
    @SubscribeEvent
    public static void onPlayerAttack(LivingIncomingDamageEvent event) {
        if (!(event.getContainer().getSource().getEntity() instanceof Player player)) return;

        if (!isWearingEnhanceEye(player)) return;

        int brightness = player.level().getMaxLocalRawBrightness(player.blockPosition());

        // 亮度达到阈值时不生效
        if (brightness >= Config.enhanceEyeBrightnessThreshold) return;

        // 计算与阈值的差值和伤害加成比例
        int levelDiff = Config.enhanceEyeBrightnessThreshold - brightness;
        // Same gap as the defence handler but with no upper clamp: threshold 7, brightness 3 and
        // 0.1 per level give 1.4, so 10 damage becomes 14.
        float bonusMultiplier = 1.0F + (levelDiff * Config.enhanceEyeDamageBonusPerLevel);

        // 应用伤害加成
        event.setAmount(event.getAmount() * bonusMultiplier);
    }

    /**
     * 攻击时：造成额外的固定/目标血量百分比伤害，对自身造成血量百分比伤害
     */
    @SubscribeEvent
    public static void onPlayerAttackCorrupted(LivingIncomingDamageEvent event) {
        if (!(event.getContainer().getSource().getEntity() instanceof Player player)) return;

        if (!isWearingEnhanceEye(player)) return;

        // The victim of the hit; the extra amount from Config is added on top of whatever the
        // event holds at this point.
        LivingEntity target = event.getEntity();

        // 计算目标额外伤害
        float targetExtraDamage = Config.calculateTargetExtraDamage(
            player,
            target,
            Config.enhanceEyeTargetDamageRatio,
            Config.enhanceEyeFixedDamage
        );

        // 应用伤害
        event.setAmount(event.getAmount() + targetExtraDamage);

        // 自身血量百分比伤害
        float selfDamage = player.getMaxHealth() * Config.enhanceEyeSelfDamageRatio;
        // Example: 20 max health at 0.05 gives 1, dealt only while health is above 1. The magic
        // hurt fires this event again with the player as victim, so onPlayerTakeDamage may shrink
        // it, while the attack handlers ignore it because magic damage has no causing entity.
        if (player.getHealth() > selfDamage) {
            player.hurt(player.damageSources().magic(), selfDamage);
        }
    }

    /**
     * 攻击实体时，概率掉落特定物品
     */
    @SubscribeEvent
    public static void onAttackEntity(LivingIncomingDamageEvent event) {
        if (!(event.getContainer().getSource().getEntity() instanceof Player player)) return;

        if (!isWearingEnhanceEye(player)) return;

        LivingEntity target = event.getEntity();

        // 监守者特殊处理：随机掉落
        if (target.getType() == EntityType.WARDEN) {
            // A drop needs both a successful roll and a non-empty list; a Warden always returns
            // from this branch, so the per-type map and its chance never apply to it.
            if (RANDOM.nextDouble() < Config.enhanceEyeWardenDropChance && !Config.enhanceEyeWardenDrops.isEmpty()) {
                // 从列表中随机选择一个掉落物
                ItemStack drop = Config.enhanceEyeWardenDrops.get(RANDOM.nextInt(Config.enhanceEyeWardenDrops.size()));
                // The copy keeps the configured stack unchanged once the dropped entity holds it.
                spawnDrop(target, drop.copy());
            }
            return;
        }

        // 其他生物：使用映射表
        ItemStack drop = Config.enhanceEyeEntityDropMap.get(target.getType());
        // Types missing from the map drop nothing; the chance is rolled on every hit, so one
        // target can drop several times.
        if (drop != null && RANDOM.nextDouble() < Config.enhanceEyeDropChance) {
            spawnDrop(target, drop.copy());
        }
    }

    private static void spawnDrop(LivingEntity target, ItemStack stack) {
        ItemEntity itemEntity = new ItemEntity(
            target.level(),
            target.getX(),
            target.getY(),
            target.getZ(),
            stack
        );
        // The item appears at the target's position, not at the player's.
        target.level().addFreshEntity(itemEntity);
    }

    private static boolean isWearingEnhanceEye(Player player) {
        // AtomicBoolean lets the nested lambda report a match; the result stays false when the
        // player has no Curios inventory.
        AtomicBoolean found = new AtomicBoolean(false);
        CuriosApi.getCuriosInventory(player).ifPresent(inv -> {
            inv.findFirstCurio(stack -> {
                ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
                return itemId != null && itemId.equals(ENHANCE_EYE_ID);
            }).ifPresent(slotResult -> found.set(true));
        });
        return found.get();
    }
}
