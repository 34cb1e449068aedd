/*
 * Adds tooltip lines to the endrem old_eye item. With Shift held, it shows the heal interval, the
 * percentage heal and the flat heal from Config; otherwise it shows a short description and a hint
 * to hold Shift.
 */
package org.example.xianziyu.end_remastered_promax.effect.old;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import org.example.xianziyu.end_remastered_promax.Config;
import org.example.xianziyu.end_remastered_promax.effect.TooltipHelper;

@EventBusSubscriber(modid = "end_remastered_promax", bus = EventBusSubscriber.Bus.GAME)
public class OldEyeTooltip {
    private static final ResourceLocation OLD_EYE_ID =
            ResourceLocation.fromNamespaceAndPath("endrem", "old_eye");

    @SubscribeEvent
    public static void addOldEyeTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        // Every tooltip event reaches this handler, so any item other than old_eye returns before
        // anything is added.
        if (itemId == null || !itemId.equals(OLD_EYE_ID)) return;

        if (Screen.hasShiftDown()) {
            // The configured interval is treated as ticks and divided by 20 to give seconds, so
            // 100 shows as 5.0s after the one-decimal format.
            float intervalSeconds = Config.oldEyeHealInterval / 20.0F;
            // The percentage is a fraction scaled by 100 and truncated to an int, so 0.25 shows as
            // 25%; the flat amount is also truncated and loses any decimals.
            event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.old_eye.1",
                    TooltipHelper.gold(String.format("%.1f", intervalSeconds) + "s"),
                    TooltipHelper.purple((int)(Config.oldEyeHealPercent * 100) + "%"),
                    TooltipHelper.gold(String.valueOf((int)Config.oldEyeHealFlat))));
        } else {
            event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.old_eye"));
            event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.eye.shift"));
        }
    }
}
