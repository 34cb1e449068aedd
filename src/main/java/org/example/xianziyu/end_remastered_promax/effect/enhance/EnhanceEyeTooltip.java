/*
 * Adds enhance eye lines to item tooltips: a lore line always, then either two detail lines while
 * Shift is held or the shared hint to press Shift.
 */
package org.example.xianziyu.end_remastered_promax.effect.enhance;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import org.example.xianziyu.end_remastered_promax.Config;

/**
 * 强化之眼 Lore 提示
 */
@EventBusSubscriber(modid = "end_remastered_promax", bus = EventBusSubscriber.Bus.GAME)
public class EnhanceEyeTooltip {

    private static final ResourceLocation ENHANCE_EYE_ID = ResourceLocation.fromNamespaceAndPath("end_remastered_promax", "enhance_eye");

    @SubscribeEvent
    public static void addTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());

        // Matching is by registry key alone, so every stack of the enhance eye item gets these
        // lines.
        if (itemId != null && itemId.equals(ENHANCE_EYE_ID)) {
            event.getToolTip().add(Component.translatable("item.end_remastered_promax.enhance_eye.lore"));
            if (Screen.hasShiftDown()) {
                event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.enhance_eye.1"));
                // The configured health bonus is truncated to a whole number, so 4.5 is shown as 4
                // and any value below 1 as 0.
                event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.enhance_eye.2", (int) Config.enhanceEyeMaxHealthBonus));
            } else {
                event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.eye.shift"));
            }
        }
    }
}
