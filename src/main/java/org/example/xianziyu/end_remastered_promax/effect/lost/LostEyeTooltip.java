/*
 * Adds hover text to the endrem lost_eye item, reading its numbers from Config each time the
 * tooltip is built. With Shift held it shows three detail lines filled with the repair interval,
 * repair percent, attack bonus and repair item cap; otherwise it shows a short summary and the
 * shared Shift hint.
 */
package org.example.xianziyu.end_remastered_promax.effect.lost;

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

/**
 * 失落之眼工具提示
 */
@EventBusSubscriber(modid = "end_remastered_promax", bus = EventBusSubscriber.Bus.GAME)
public class LostEyeTooltip {
    /**
     * Compared against the registry key of the hovered stack, so matching is by item id rather
     * than by item class.
     */
    private static final ResourceLocation LOST_EYE_ID = ResourceLocation.fromNamespaceAndPath("endrem", "lost_eye");

    @SubscribeEvent
    public static void addLostEyeTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        var itemLocation = BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (itemLocation == null || !itemLocation.equals(LOST_EYE_ID)) {
            return;
        }

        if (Screen.hasShiftDown()) {
            // The interval is stored in ticks at 20 per second, so 100 ticks shows as "5.0s" and
            // 30 ticks as "1.5s"; a repair percent of 0.25 shows as "25%".
            float intervalSeconds = Config.lostEyeRepairInterval / 20.0F;
            event.getToolTip().add(Component.translatable(
                "tooltip.end_remastered_promax.lost_eye.1",
                TooltipHelper.gold(String.format("%.1f", intervalSeconds) + "s"),
                TooltipHelper.purple((int)(Config.lostEyeRepairPercent * 100) + "%")
            ));
            // The cast drops any fraction, so a bonus of 2.5 shows as "+2".
            event.getToolTip().add(Component.translatable(
                "tooltip.end_remastered_promax.lost_eye.2",
                TooltipHelper.gold("+" + (int)Config.lostEyeAttackDamageBonus)
            ));
            event.getToolTip().add(Component.translatable(
                "tooltip.end_remastered_promax.lost_eye.3",
                TooltipHelper.gold(Config.lostEyeMaxRepairItems)
            ));
        } else {
            event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.lost_eye"));
            event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.eye.shift"));
        }
    }
}
