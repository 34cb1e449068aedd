/*
 * Adds one line to the tooltip of the endrem:evil_eye item. It carries a gold-styled percentage
 * built from Config.evilEyeDamageReduction through TooltipHelper.
 */
package org.example.xianziyu.end_remastered_promax.effect.evil;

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
 * Tooltip 补丁：为 endrem:evil_eye 追加属性说明
 */
@EventBusSubscriber(modid = "end_remastered_promax", bus = EventBusSubscriber.Bus.GAME)
public class EvilEyeTooltip {

    /**
     * Matched against each tooltip's item id; the item sits in the endrem namespace, not this
     * mod's.
     */
    private static final ResourceLocation EVIL_EYE_ID =
        ResourceLocation.fromNamespaceAndPath("endrem", "evil_eye");

    @SubscribeEvent
    public static void addEvilEyeTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (itemId == null || !itemId.equals(EVIL_EYE_ID)) {
            return;
        }

        // Shows one minus the config value as a negative whole percent: 0.75 gives "-25%", and the
        // int cast drops any fractional part.
        event.getToolTip().add(Component.translatable(
            "tooltip.end_remastered_promax.evil_eye",
            TooltipHelper.gold("-" + (int)((1.0f - Config.evilEyeDamageReduction) * 100) + "%")
        ));
    }
}
