/*
 * Adds lines to the tooltip of the endrem witch eye each time a tooltip is built. The stack's
 * registry key is compared with a fixed id, and then the Shift key chooses between two forms: a
 * detailed line filled from Config values, or a short description with a hint to hold Shift.
 * Nothing is stored between calls.
 */
package org.example.xianziyu.end_remastered_promax.effect.witch;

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
public class WitchEyeTooltip {
    /**
     * The item is matched by registry id, so no reference to the other mod's item object is
     * needed; every other item leaves the tooltip untouched.
     */
    private static final ResourceLocation WITCH_EYE_ID = ResourceLocation.fromNamespaceAndPath("endrem", "witch_eye");

    @SubscribeEvent
    public static void addWitchEyeTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        
        if (itemId != null && itemId.equals(WITCH_EYE_ID)) {
            // Shift is read on every tooltip build, so pressing or releasing it while hovering
            // switches the form. The duration is divided by 20 ticks per second, and the chance is
            // scaled and truncated by the int cast, so 0.257 shows as 25%.
            if (Screen.hasShiftDown()) {
                // Shift按下时显示核心效果
                event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.witch_eye.1",
                    TooltipHelper.gold(Config.witchEyeEffectDuration / 20 + "s"),
                    TooltipHelper.gold((int)(Config.witchEyeTriggerChance * 100.0F) + "%")));
            } else {
                // 未按Shift时显示提示
                event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.witch_eye"));
                event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.eye.shift"));
            }
        }
    }
}
