/*
 * Adds the black eye's tooltip lines: a brief description and a hold-Shift hint normally, or,
 * while Shift is held, one detailed line filled from the current config values.
 */
package org.example.xianziyu.end_remastered_promax.effect.black;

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
public class BlackEyeTooltip {
    private static final ResourceLocation BLACK_EYE_ID =
            ResourceLocation.fromNamespaceAndPath("endrem", "black_eye");

    @SubscribeEvent
    public static void addBlackEyeTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        // Every item's tooltip passes through this handler, so anything other than the black eye
        // returns before any line is added.
        if (itemId == null || !itemId.equals(BLACK_EYE_ID)) return;

        // Shift state is read each time the tooltip is built, so the detailed and brief forms are
        // never shown together.
        if (Screen.hasShiftDown()) {
            // The arguments are the brightness threshold, then the per-level reduction and bonus
            // as whole percentages truncated by the int cast: 0.05 gives 5%, 0.125 gives 12%.
            event.getToolTip().add(Component.translatable(
                    "tooltip.end_remastered_promax.black_eye.1",
                    TooltipHelper.gold(Config.blackEyeBrightnessThreshold),
                    TooltipHelper.purple((int)(Config.blackEyeDamageReductionPerLevel * 100) + "%"),
                    TooltipHelper.purple((int)(Config.blackEyeDamageBonusPerLevel * 100) + "%")
            ));
        } else {
            event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.black_eye"));
            event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.eye.shift"));
        }
    }
}
