/*
 * Appends text to the environment_eye item's tooltip: a lore line always, then either three effect
 * lines or a hold-Shift hint, depending on whether Shift is down when the event fires. Percentages
 * in the detail lines come from static Config fields read at that moment.
 */
package org.example.xianziyu.end_remastered_promax.effect.environment;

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
 * Environment Eye tooltip
 * 环境之眼的tooltip说明
 */
@EventBusSubscriber(modid = "end_remastered_promax", bus = EventBusSubscriber.Bus.GAME)
public class EnvironmentEyeTooltip {

    private static final ResourceLocation ENVIRONMENT_EYE_ID = ResourceLocation.fromNamespaceAndPath("end_remastered_promax", "environment_eye");

    /**
     * Fires for every item tooltip; any other item, or one with no registry key, returns before a
     * line is added.
     */
    @SubscribeEvent
    public static void addTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());

        if (itemId == null || !itemId.equals(ENVIRONMENT_EYE_ID)) return;

        event.getToolTip().add(Component.translatable("item.end_remastered_promax.environment_eye.lore"));

        // Shift is checked each time the event fires, so the detail and hint variants are never
        // both added.
        if (Screen.hasShiftDown()) {
            event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.environment_eye.1"));
            // Config fractions become whole percents by truncation: 0.25 shows as 25, and 0.999
            // shows as 99.
            event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.environment_eye.2",
                (int)(Config.environmentEyeArmorPenetration * 100)));
            event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.environment_eye.3",
                (int)(Config.environmentEyeBonusPercent * 100)));
        } else {
            // The hint key is shared with other eye tooltips, not specific to this item.
            event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.eye.shift"));
        }
    }
}
