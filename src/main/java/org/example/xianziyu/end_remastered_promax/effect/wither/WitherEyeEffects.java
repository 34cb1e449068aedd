/*
 * Stops a mob from taking a player who wears the wither eye as its target, but only when the mob's
 * type is in the configured undead list and it is within the configured radius. The checks run
 * from cheapest to most specific: the target is a player, the eye is worn, the distance fits, and
 * finally WitherEyeHelper.isUndead. Cancelling the event means the target change does not happen.
 */
package org.example.xianziyu.end_remastered_promax.effect.wither;

import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;

import org.example.xianziyu.end_remastered_promax.Config;

import top.theillusivec4.curios.api.CuriosApi;

// ==================== 凋灵之眼效果 ====================
@EventBusSubscriber(modid = "end_remastered_promax", bus = EventBusSubscriber.Bus.GAME)
public class WitherEyeEffects {

    private static final ResourceLocation WITHER_EYE_ID =
            ResourceLocation.fromNamespaceAndPath("endrem", "wither_eye");

    // 阻止范围内的亡灵生物以佩戴凋灵之眼的玩家为目标
    @SubscribeEvent
    public static void onLivingChangeTarget(LivingChangeTargetEvent event) {
        // Reads the target the mob first proposed, so another listener changing the new target
        // does not affect this check.
        if (!(event.getOriginalAboutToBeSetTarget() instanceof Player player)) return;
        if (!isWearingWitherEye(player)) return;
        // Squared distances are compared, so a radius of 32 allows up to 1024.
        int radius = Config.witherEyeRetaliationRadius;
        // A mob exactly on the radius is still affected, because only a strictly greater distance
        // returns.
        if (event.getEntity().distanceToSqr(player) > radius * radius) return;
        if (WitherEyeHelper.isUndead(event.getEntity())) {
            // Cancelling keeps the mob from switching its target to this player.
            event.setCanceled(true);
        }
    }

    /**
     * Scans every curio slot for a stack whose registry id equals the wither eye's id.
     */
    private static boolean isWearingWitherEye(Player player) {
        AtomicBoolean found = new AtomicBoolean(false);
        CuriosApi.getCuriosInventory(player).ifPresent(inv -> {
            inv.findFirstCurio(stack -> {
                ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
                return itemId != null && itemId.equals(WITHER_EYE_ID);
            }).ifPresent(result -> found.set(true));
        });
        return found.get();
    }
}
