/*
 * Adds tooltip lines to the endrem undead_eye item. With Shift held, it shows two detail lines,
 * the second filled with the invulnerability time and the cooldown from Config; otherwise it shows
 * a description and the Shift hint.
 */
package org.example.xianziyu.end_remastered_promax.effect.undead;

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
public class UndeadEyeTooltip {
    private static final ResourceLocation UNDEAD_EYE_ID =
            ResourceLocation.fromNamespaceAndPath("endrem", "undead_eye");

    @SubscribeEvent
    public static void addUndeadEyeTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();

        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        // Any other item leaves here with its tooltip unchanged.
        if (itemId == null || !itemId.equals(UNDEAD_EYE_ID)) return;

        if (Screen.hasShiftDown()) {
            event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.undead_eye.1"));
            // The invulnerability time is configured in ticks and divided by 20 with one decimal,
            // so 30 shows as 1.5s; the cooldown is already in seconds and is appended as it is.
            event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.undead_eye.2",
                    TooltipHelper.gold(String.format("%.1f", Config.undeadEyeInvulnerableTicks / 20.0F) + "s"),
                    TooltipHelper.gold(Config.undeadEyeCooldownSeconds + "s")));
        } else {
            // Uses the same non-Shift layout as the other eye tooltips, ending with the shared
            // eye.shift hint key.
            event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.undead_eye"));
            event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.eye.shift"));
        }
    }
}
