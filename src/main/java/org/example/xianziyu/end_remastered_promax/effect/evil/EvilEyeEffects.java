/*
 * Lowers the damage a player takes while any curio slot holds the endrem evil eye, for damage
 * types in the witch-resistant tag only, by multiplying the incoming amount by a config factor.
 */
package org.example.xianziyu.end_remastered_promax.effect.evil;

import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.example.xianziyu.end_remastered_promax.Config;

import top.theillusivec4.curios.api.CuriosApi;

// ==================== 恶魔之眼效果 ====================
@EventBusSubscriber(modid = "end_remastered_promax", bus = EventBusSubscriber.Bus.GAME)
public class EvilEyeEffects {

    private static final ResourceLocation EVIL_EYE_ID =
            ResourceLocation.fromNamespaceAndPath("endrem", "evil_eye");

    @SubscribeEvent
    public static void onPlayerHurtEvil(LivingIncomingDamageEvent event) {
        // Non-player entities return at once, so mobs never get the reduction.
        if (!(event.getEntity() instanceof Player player)) return;
        if (!isWearingEvilEye(player)) return;

        DamageSource source = event.getContainer().getSource();
        // Only damage types in the witch-resistant tag are reduced. The config value multiplies
        // the amount: 0.4 lets 40% through.
        if (source.is(DamageTypeTags.WITCH_RESISTANT_TO)) {
            // A 10-point hit with a factor of 0.4 becomes 4, and a factor of 1 leaves it
            // unchanged.
            event.setAmount(event.getAmount() * Config.evilEyeDamageReduction);
        }
    }

    private static boolean isWearingEvilEye(Player player) {
        // The lambdas cannot assign a local variable, so the result goes through this holder.
        AtomicBoolean found = new AtomicBoolean(false);
        // With no curios inventory the Optional is empty and the result stays false.
        CuriosApi.getCuriosInventory(player).ifPresent(inv -> {
            inv.findFirstCurio(stack -> {
                ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
                // Both namespace and path must match, so an item named evil_eye under another
                // namespace is ignored.
                return itemId != null && itemId.equals(EVIL_EYE_ID);
            }).ifPresent(result -> found.set(true));
        });
        return found.get();
    }
}
