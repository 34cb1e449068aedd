/*
 * Builds the weird eye's tooltip. It always shows one lore line, then either a hint to hold Shift
 * or, while Shift is held, a description line. If the damage cap is enabled, it also adds one line
 * describing whichever cap limits are set. The values are read from Config each time the tooltip
 * is built, using the same zero-or-less rule as the damage-cap handler.
 */
package org.example.xianziyu.end_remastered_promax.effect.weird;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import org.example.xianziyu.end_remastered_promax.Config;

@EventBusSubscriber(modid = "end_remastered_promax", bus = EventBusSubscriber.Bus.GAME)
public class WeirdEyeTooltip {

    private static final ResourceLocation WEIRD_EYE_ID =
            ResourceLocation.fromNamespaceAndPath("end_remastered_promax", "weird_eye");

    @SubscribeEvent
    public static void addTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());

        if (itemId == null || !itemId.equals(WEIRD_EYE_ID)) return;

        event.getToolTip().add(Component.translatable("item.end_remastered_promax.weird_eye.lore"));
        if (Screen.hasShiftDown()) {
            event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.weird_eye.1"));
            //Config.weirdEyeDamageCapEnabled总开关
            if (Config.weirdEyeDamageCapEnabled) {
                // Numbers are shown truncated to whole values: a percent of 0.255 displays as 25,
                // and a flat cap of 7.9 displays as 7. A limit of zero or less is left out, and if
                // both are left out no cap line appears.
                if (Config.weirdEyeDamageCapPercent > 0 && Config.weirdEyeDamageCapFlat > 0) {
                    event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.weird_eye.cap_both",
                            (int)(Config.weirdEyeDamageCapPercent * 100), (int)Config.weirdEyeDamageCapFlat));
                }else if (Config.weirdEyeDamageCapPercent > 0) {
                    event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.weird_eye.cap_percent",
                            (int)(Config.weirdEyeDamageCapPercent * 100)
                    ));
                }else if (Config.weirdEyeDamageCapFlat > 0) {
                    event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.weird_eye.cap_flat",
                            (int)Config.weirdEyeDamageCapFlat
                    ));
                }
            }
        }else {
            // Without Shift, a single hint line stands in for all the detail lines.
            event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.eye.shift"));
        }

    }

}
