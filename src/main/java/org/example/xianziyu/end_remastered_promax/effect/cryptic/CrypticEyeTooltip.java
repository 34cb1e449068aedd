/*
 * Appends cryptic eye lines to item tooltips. Holding Shift shows the detailed line with the
 * configured per-level damage bonus as a percentage; otherwise it shows a summary plus a hint to
 * press Shift.
 */
package org.example.xianziyu.end_remastered_promax.effect.cryptic;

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
 * 深邃之眼 Lore 提示
 */
@EventBusSubscriber(modid = "end_remastered_promax", bus = EventBusSubscriber.Bus.GAME)
public class CrypticEyeTooltip {

    private static final ResourceLocation CRYPTIC_EYE_ID = ResourceLocation.fromNamespaceAndPath("endrem", "cryptic_eye");

    @SubscribeEvent
    public static void addCrypticEyeTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        // The item's registry key alone decides the match, so every stack of that item gets the
        // lines whatever its other data.
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());

        if (itemId != null && itemId.equals(CRYPTIC_EYE_ID)) {
            if (Screen.hasShiftDown()) {
                event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.cryptic_eye.1",
                    TooltipHelper.purple("+" + (int) (Config.crypticEyeDamagePerLevel * 100.0F) + "%")));
            } else {
                event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.cryptic_eye"));
                event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.eye.shift"));
            }
        }
    }

}
