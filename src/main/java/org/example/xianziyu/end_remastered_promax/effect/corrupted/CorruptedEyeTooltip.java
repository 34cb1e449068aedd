/*
 * Adds the corrupted eye's tooltip: a short description with a Shift hint normally. While Shift is
 * held, it shows one detailed line whose arguments depend on the global target damage mode read
 * from config. Every branch passes the self-damage ratio first, as a red negative percentage.
 */
package org.example.xianziyu.end_remastered_promax.effect.corrupted;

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
public class CorruptedEyeTooltip {
    private static final ResourceLocation CORRUPTED_EYE_ID =
            ResourceLocation.fromNamespaceAndPath("endrem", "corrupted_eye");

    @SubscribeEvent
    public static void addCorruptedEyeTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (itemId == null || !itemId.equals(CORRUPTED_EYE_ID)) return;

        if (Screen.hasShiftDown()) {
            // Each comparison puts the literal first, so a null mode reaches the final branch
            // instead of throwing.
            String mode = Config.globalTargetDamageMode;
            if ("FIXED".equals(mode)) {
                // In FIXED mode the second argument is the fixed damage multiplied by 100 with a
                // plus sign, so 0.5 shows as +50%.
                event.getToolTip().add(Component.translatable(
                        "tooltip.end_remastered_promax.corrupted_eye.1",
                        TooltipHelper.red("-" + (int)(Config.corruptedEyeSelfDamageRatio * 100) + "%"),
                        TooltipHelper.purple("+" + (int)(Config.corruptedEyeFixedDamage * 100) + "%")
                ));
            } else if ("PLAYER_HEALTH".equals(mode)) {
                // Shows the target ratio as a red negative percentage, truncated by the int cast,
                // so 0.25 gives -25%.
                event.getToolTip().add(Component.translatable(
                        "tooltip.end_remastered_promax.corrupted_eye.1",
                        TooltipHelper.red("-" + (int)(Config.corruptedEyeSelfDamageRatio * 100) + "%"),
                        TooltipHelper.red("-" + (int)(Config.corruptedEyeTargetDamageRatio * 100) + "%")
                ));
            } else {
                // Any other mode, including an unrecognised or null one, builds the same arguments
                // as the PLAYER_HEALTH branch.
                event.getToolTip().add(Component.translatable(
                        "tooltip.end_remastered_promax.corrupted_eye.1",
                        TooltipHelper.red("-" + (int)(Config.corruptedEyeSelfDamageRatio * 100) + "%"),
                        TooltipHelper.red("-" + (int)(Config.corruptedEyeTargetDamageRatio * 100) + "%")
                ));
            }
        } else {
            event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.corrupted_eye"));
            event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.eye.shift"));
        }
    }
}
