/*
 * Cancels a lethal incoming hit on a server-side player wearing the undead eye curio, then
 * restores full health, grants invulnerability ticks, plays the totem sound and starts a
 * per-player cooldown. The handler checks four things in order: the target is a player, the code
 * is running on the server, the eye is worn, and the cooldown has ended. Only after those checks
 * does it decide whether the hit is lethal. The cooldown map is keyed by player UUID and holds the
 * time in epoch milliseconds when the effect may fire again. Damage tagged to bypass
 * invulnerability is let through, and the cooldown is left untouched.
 */
package org.example.xianziyu.end_remastered_promax.effect.undead;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.example.xianziyu.end_remastered_promax.Config;

import top.theillusivec4.curios.api.CuriosApi;

// ==================== 不死之眼效果 ====================
@EventBusSubscriber(modid = "end_remastered_promax", bus = EventBusSubscriber.Bus.GAME)
public class UndeadEyeEffects {

    /**
     * Worn curios are matched by this registry id rather than by item class, so any item
     * registered under it counts.
     */
    private static final ResourceLocation UNDEAD_EYE_ID =
            ResourceLocation.fromNamespaceAndPath("endrem", "undead_eye");

    // 通过UUID记录冷却
    private static final Map<UUID, Long> cooldownMap = new HashMap<>();

    /**
     * 受到致死伤害时生效
     */
    @SubscribeEvent
    public static void onPlayerHurtUndead(LivingIncomingDamageEvent event) {
        // Only players are handled; other living entities keep the game's default damage handling.
        if (!(event.getEntity() instanceof Player player)) return;
        // Returning on the client keeps the cooldown map and the health reset to the server side
        // only.
        if (player.level().isClientSide) return;
        // The wear check comes before the clock is read, so players without the eye never touch
        // the map.
        if (!isWearingUndeadEye(player)) return;

        // 检查CD
        long currentTime = System.currentTimeMillis();
        // The stored value is the end of the cooldown, set below as use time plus the cooldown.
        // For example, with a 60 second cooldown it is the use time plus 60000 ms.
        long lastUsed = cooldownMap.getOrDefault(player.getUUID(), 0L);

        // A missing entry reads as 0, so a first use always passes.
        if (currentTime < lastUsed) return;

        // 检查伤害是否致命
        // Judged on what armor leaves of the hit.
        float damage = event.getSource().is(DamageTypeTags.BYPASSES_ARMOR) ? event.getAmount()
                : CombatRules.getDamageAfterAbsorb(player, event.getAmount(), event.getSource(), player.getArmorValue(), (float) player.getAttributeValue(Attributes.ARMOR_TOUGHNESS));
        // Damage equal to current health counts as lethal.
        float currentHealth = player.getHealth();

        // 如果伤害低于当前生命值，直接退出（游戏默认处理）
        if (damage < currentHealth) return;

        // 检查是否是绕过无敌帧的伤害（如虚空、/kill）
        DamageSource source = event.getContainer().getSource();
        // Damage tagged to bypass invulnerability, such as void or /kill, is let through. The
        // player dies and no cooldown is spent.
        boolean isAbsoluteDeath = source.is(DamageTypeTags.BYPASSES_INVULNERABILITY);

        // 非绝对死亡时触发：
        if (!isAbsoluteDeath) {
            // 阻止死亡
            event.setCanceled(true);

            // 给予无敌帧
            player.invulnerableTime = Config.undeadEyeInvulnerableTicks;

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
            cooldownMap.put(player.getUUID(), currentTime + Config.undeadEyeCooldownSeconds * 1000L);
        }
    }

    /**
     * 检测玩家是否佩戴该物品
     * @param player 玩家
     * @return 是否佩戴
     */
    private static boolean isWearingUndeadEye(Player player) {
        // The result sits in an AtomicBoolean because the lambdas below cannot assign a local
        // variable.
        AtomicBoolean found = new AtomicBoolean(false);
        // If the player has no Curios inventory, the flag stays false.
        CuriosApi.getCuriosInventory(player).ifPresent(inv -> {
            // The search covers every curio slot, not only charm, and stops at the first matching
            // stack.
            inv.findFirstCurio(stack -> {
                ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
                // The null check guards the registry lookup before the id is compared.
                return itemId != null && itemId.equals(UNDEAD_EYE_ID);
            }).ifPresent(result -> found.set(true));
        });
        // Returns true only when a curio stack with the undead eye's id was found.
        return found.get();
    }
}
