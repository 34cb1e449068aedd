/*
 * Scales incoming damage by how dark it is when a player wears the black eye curio. Both handlers
 * listen to the same incoming-damage event: one shrinks the hit when the wearer is the victim, and
 * the other enlarges it when the wearer is the source. Each measures light at the wearer's own
 * block and scales the hit by the number of levels below the configured threshold. Both confirm
 * the eye is equipped through the same Curios lookup, and when one wearer hits another, both
 * handlers adjust the same event.
 */
package org.example.xianziyu.end_remastered_promax.effect.black;

import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.example.xianziyu.end_remastered_promax.Config;

import top.theillusivec4.curios.api.CuriosApi;

// ==================== 罪恶之眼效果 ====================
// 游戏总线
@EventBusSubscriber(modid = "end_remastered_promax", bus = EventBusSubscriber.Bus.GAME)
public class BlackEyeEffects {

    private static final ResourceLocation BLACK_EYE_ID =
            ResourceLocation.fromNamespaceAndPath("endrem", "black_eye");

    @SubscribeEvent
    public static void onPlayerTakeDamage(LivingIncomingDamageEvent event) {
        // 只处理玩家
        if (!(event.getEntity() instanceof Player player)) return;
        if (!isWearingBlackEye(player)) return;

        // 计算光照等级
        int brightness = player.level().getMaxLocalRawBrightness(player.blockPosition());

        // 如果光照低于阈值，应用减伤效果
        if (brightness < Config.blackEyeBrightnessThreshold) {
            // For example, threshold 8 and brightness 3 give levelDiff 5; at 0.1 per level the
            // multiplier is 0.5, so a 10-point hit becomes 5. A large enough diff makes the
            // multiplier negative, which the clamp below turns into 0.
            int levelDiff = Config.blackEyeBrightnessThreshold - brightness;
            // 使用配置的每级减伤百分比计算减伤倍率
            float reductionMultiplier = 1.0f - (levelDiff * Config.blackEyeDamageReductionPerLevel);
            // 确保伤害不会变成负值
            event.setAmount(Math.max(0, event.getAmount() * reductionMultiplier));
        }
    }

    /**
     * Keys on the damage source's entity rather than the victim, so it fires when the wearer deals
     * the damage.
     */
    @SubscribeEvent
    public static void onPlayerAttack(LivingIncomingDamageEvent event) {
        // 检查伤害来源是否为玩家
        DamageSource source = event.getContainer().getSource();
        if (!(source.getEntity() instanceof Player player)) return;
        if (!isWearingBlackEye(player)) return;

        // 计算光照等级
        int brightness = player.level().getMaxLocalRawBrightness(player.blockPosition());

        // 如果光照低于阈值，应用增伤效果
        if (brightness < Config.blackEyeBrightnessThreshold) {
            int levelDiff = Config.blackEyeBrightnessThreshold - brightness;
            // 使用配置的每级增伤百分比计算增伤倍率
            float bonusMultiplier = 1.0f + (levelDiff * Config.blackEyeDamageBonusPerLevel);
            // Same light difference as above; levelDiff 5 at 0.1 per level gives 1.5, so 10 damage
            // becomes 15.
            event.setAmount(event.getAmount() * bonusMultiplier);
        }
    }

    /**
     * Returns false when the player has no Curios inventory, and true as soon as any equipped
     * curio carries the black eye's registry id.
     */
    private static boolean isWearingBlackEye(Player player) {
        // 使用 AtomicBoolean 在 lambda 中存储结果
        AtomicBoolean found = new AtomicBoolean(false);

        CuriosApi.getCuriosInventory(player).ifPresent(inv ->
                inv.findFirstCurio(stack -> {
                    ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
                    return itemId != null && itemId.equals(BLACK_EYE_ID);
                }).ifPresent(slotResult -> found.set(true))
        );

        return found.get();
    }
}
