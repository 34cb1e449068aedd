/*
 * Adds hover text to the endrem nether_eye item. With Shift held it shows one line carrying the
 * overworld and Nether attack bonuses as percentages, passed in that order as the translation's
 * arguments; otherwise it shows a summary and the shared Shift hint.
 */
package org.example.xianziyu.end_remastered_promax.effect.nether;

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
 * 幽暗之眼工具提示
 */
@EventBusSubscriber(modid = "end_remastered_promax", bus = EventBusSubscriber.Bus.GAME)
public class NetherEyeTooltip {
    private static final ResourceLocation NETHER_EYE_ID = ResourceLocation.fromNamespaceAndPath("endrem", "nether_eye");

    @SubscribeEvent
    public static void addNetherEyeTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        var itemLocation = BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (itemLocation == null || !itemLocation.equals(NETHER_EYE_ID)) {
            return;
        }

        if (Screen.hasShiftDown()) {
            // Each multiplier is shown as its excess over 1, truncated, so 1.25 displays as "+25%"
            // and 2.0 as "+100%".
            event.getToolTip().add(Component.translatable(
                "tooltip.end_remastered_promax.nether_eye.1",
                TooltipHelper.purple("+" + (int)((Config.netherEyeDamageMultiplierOverworld - 1f) * 100) + "%"),
                TooltipHelper.purple("+" + (int)((Config.netherEyeDamageMultiplierNether - 1f) * 100) + "%")
            ));
        } else {
            event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.nether_eye"));
            // The Shift hint key is shared with the other eye tooltips.
            event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.eye.shift"));
        }
    }
}
