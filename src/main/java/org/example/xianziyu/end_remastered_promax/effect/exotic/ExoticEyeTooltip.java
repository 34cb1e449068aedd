/*
 * Adds one line to the endrem:exotic_eye item's tooltip, showing Config.exoticEyeBonusPercent as a
 * purple-styled positive percentage through TooltipHelper.
 */
package org.example.xianziyu.end_remastered_promax.effect.exotic;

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
 * Exotic Eye tooltip
 * 异域法眼tooltip说明
 */
@EventBusSubscriber(modid = "end_remastered_promax", bus = EventBusSubscriber.Bus.GAME)
public class ExoticEyeTooltip {
    private static final ResourceLocation EXOTIC_EYE_ID = ResourceLocation.fromNamespaceAndPath("endrem", "exotic_eye");
    @SubscribeEvent
    public static void addExoticEyeTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        // Any other item, or one without a registry key, leaves the tooltip unchanged.
        if (itemId == null || !itemId.equals(EXOTIC_EYE_ID)) return;

        // Fraction to whole percent by truncation: 0.25 gives "+25%", and 0.129 gives "+12%".
        event.getToolTip().add(Component.translatable(
            "tooltip.end_remastered_promax.exotic_eye",
            TooltipHelper.purple("+" + (int)(Config.exoticEyeBonusPercent * 100) + "%")
        ));
    }
}
