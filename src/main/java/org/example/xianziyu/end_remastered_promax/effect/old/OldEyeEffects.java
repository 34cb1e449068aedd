/*
 * Runs after each player tick on the server and heals a player who wears endrem:old_eye while
 * under the Hunger effect. The heal happens every configured interval and is a percent of max
 * health plus a flat amount.
 */
package org.example.xianziyu.end_remastered_promax.effect.old;

import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.example.xianziyu.end_remastered_promax.Config;

import top.theillusivec4.curios.api.CuriosApi;

// ==================== 远古之眼效果 ====================
@EventBusSubscriber(modid = "end_remastered_promax", bus = EventBusSubscriber.Bus.GAME)
public class OldEyeEffects {

    private static final ResourceLocation OLD_EYE_ID =
            ResourceLocation.fromNamespaceAndPath("endrem", "old_eye");

    @SubscribeEvent
    public static void onPlayerTickOld(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // The cheap side check comes first, and the curio scan runs before the effect check.
        if (player.level().isClientSide) return;
        if (!isWearingOldEye(player)) return;
        if (!player.hasEffect(MobEffects.HUNGER)) return;
        // The timing uses the player's own tickCount, so an interval of 40 heals every 2 seconds.
        if (player.tickCount % Config.oldEyeHealInterval == 0) {
            float maxHealth = player.getMaxHealth();
            float currentHealth = player.getHealth();
            // With 20 max health, a percent of 0.05 and a flat 1, this gives 2.
            float healAmount = maxHealth * Config.oldEyeHealPercent + Config.oldEyeHealFlat;
            if (currentHealth < maxHealth) {
                // heal caps health at the maximum, so a heal near full tops up without going over.
                player.heal(healAmount);
            }
        }
    }

    private static boolean isWearingOldEye(Player player) {
        AtomicBoolean found = new AtomicBoolean(false);
        CuriosApi.getCuriosInventory(player).ifPresent(inv -> {
            inv.findFirstCurio(stack -> {
                ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
                return itemId != null && itemId.equals(OLD_EYE_ID);
            }).ifPresent(result -> found.set(true));
        });
        return found.get();
    }
}
