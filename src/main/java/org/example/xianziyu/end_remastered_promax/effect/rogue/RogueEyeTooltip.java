/*
 * Adds tooltip lines to the endrem rogue_eye item. With Shift held, it shows the general drop
 * chance from Config; otherwise it shows a description and the Shift hint.
 */
package org.example.xianziyu.end_remastered_promax.effect.rogue;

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
public class RogueEyeTooltip {

    private static final ResourceLocation ROGUE_EYE_ID =
            ResourceLocation.fromNamespaceAndPath("endrem", "rogue_eye");

    @SubscribeEvent
    public static void addRogueEyeTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
       ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        // Returns early for every other item, because this handler receives all tooltip events.
        if (itemId == null || !itemId.equals(ROGUE_EYE_ID)) return;

        if (Screen.hasShiftDown()) {
            // The chance fraction is scaled by 100 and truncated to an int, so 0.5 shows as 50%.
            event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.rogue_eye.1",
                    TooltipHelper.gold( (int) (Config.rogueEyeDropChance * 100) + "%")));
        }else {
            // Without Shift, the short description comes first, followed by the shared eye.shift
            // key that the other eye tooltips also add.
            event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.rogue_eye"));
            event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.eye.shift"));
        }


    }
}
