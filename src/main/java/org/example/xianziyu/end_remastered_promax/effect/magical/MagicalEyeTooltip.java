/*
 * Adds hover text to the endrem magical_eye item, turning the Config factors used by the magical
 * eye effects into percentages. With Shift held it shows the damage bonus, the damage reduction
 * and the totem drop chance; otherwise a summary and the shared Shift hint.
 */
package org.example.xianziyu.end_remastered_promax.effect.magical;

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
 * 魔力之眼工具提示
 */
@EventBusSubscriber(modid = "end_remastered_promax", bus = EventBusSubscriber.Bus.GAME)
public class MagicalEyeTooltip {
    /**
     * The same id the effects class uses, matched against the hovered stack's registry key.
     */
    private static final ResourceLocation MAGICAL_EYE_ID = ResourceLocation.fromNamespaceAndPath("endrem", "magical_eye");

    @SubscribeEvent
    public static void addMagicalEyeTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        var itemLocation = BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (itemLocation == null || !itemLocation.equals(MAGICAL_EYE_ID)) {
            return;
        }

        if (Screen.hasShiftDown()) {
            // A multiplier is shown as its excess over 1, so 1.5 displays as "+50%"; the int cast
            // truncates toward zero.
            event.getToolTip().add(Component.translatable(
                "tooltip.end_remastered_promax.magical_eye.1",
                TooltipHelper.purple("+" + (int)((Config.magicalEyeDamageMultiplier - 1f) * 100) + "%")
            ));
            // A reduction factor is shown as the share removed, so 0.8 displays as "-20%".
            event.getToolTip().add(Component.translatable(
                "tooltip.end_remastered_promax.magical_eye.2",
                TooltipHelper.gold("-" + (int)((1f - Config.magicalEyeDamageReduction) * 100) + "%")
            ));
            // A chance of 0.05 displays as "5%".
            event.getToolTip().add(Component.translatable(
                "tooltip.end_remastered_promax.magical_eye.3",
                TooltipHelper.gold((int)(Config.magicalEyeTotemDropChance * 100) + "%")
            ));
        } else {
            event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.magical_eye"));
            event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.eye.shift"));
        }
    }
}
