/*
 * Adds ancient eye lines to item tooltips: the lore line and two fixed lines always appear. When
 * Shift is held, the damage threshold rule follows, built from the same Config values that
 * AncientEyeEffects reads; otherwise a hold-Shift hint appears. Each rule line is a translation
 * key whose placeholders receive colored literals from TooltipHelper, so the numbers shown follow
 * the config.
 */
package org.example.xianziyu.end_remastered_promax.effect.ancient;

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
public class AncientEyeTooltip {

    private static final ResourceLocation ANCIENT_EYE_ID = ResourceLocation.fromNamespaceAndPath(
            "end_remastered_promax",
            "ancient_eye"
    );

    @SubscribeEvent
    public static void addTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        // Matching by registry id means any stack of this item gets the lines, whatever its count
        // or data.
        if (itemId != null && itemId.equals(ANCIENT_EYE_ID)) {
            event.getToolTip().add(Component.translatable("item.end_remastered_promax.ancient_eye.lore"));

            event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.ancient_eye.1"));
            event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.ancient_eye.2"));

            // This is checked each time the tooltip is built, so the text changes as Shift is
            // pressed or released.
            if (Screen.hasShiftDown()) {
                event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.ancient_eye.detail_header"));

                // Mirrors the damage handler's above-threshold percent or flat choice, so both the
                // translation key and the bonus format change with that setting.
                if (Config.ancientEyeDamageAboveIsPercent) {
                    event.getToolTip().add(Component.translatable(
                            "tooltip.end_remastered_promax.ancient_eye.above_percent",
                            TooltipHelper.gold(">"),
                            TooltipHelper.gold(
                                    String.format("%.0f", Config.ancientEyeDamageThreshold)),
                            TooltipHelper.purple("+" + (int) Config.ancientEyeDamageAboveBonus + "%")));
                } else {
                    event.getToolTip().add(Component.translatable(
                            "tooltip.end_remastered_promax.ancient_eye.above_flat",
                            TooltipHelper.gold(">"),
                            TooltipHelper.gold(
                                    String.format("%.0f", Config.ancientEyeDamageThreshold)),
                            TooltipHelper.gold("+" + (int) Config.ancientEyeDamageAboveBonus)));
                }

                // Below the threshold, the same config value is a percentage of the hit in percent
                // mode but the whole damage in flat mode, so only the percent form gets a % sign.
                if (Config.ancientEyeDamageBelowIsPercent) {
                    event.getToolTip().add(Component.translatable(
                            "tooltip.end_remastered_promax.ancient_eye.below_percent",
                            TooltipHelper.gold("<="),
                            TooltipHelper.gold(
                                    String.format("%.0f", Config.ancientEyeDamageThreshold)),
                            TooltipHelper.purple((int) Config.ancientEyeDamageBelowFixed + "%")));
                } else {
                    event.getToolTip().add(Component.translatable(
                            "tooltip.end_remastered_promax.ancient_eye.below_flat",
                            TooltipHelper.gold("<="),
                            TooltipHelper.gold(
                                    String.format("%.0f", Config.ancientEyeDamageThreshold)),
                            TooltipHelper.gold(String.valueOf((int) Config.ancientEyeDamageBelowFixed))));
                }
            } else {
                // This hint key is shared with the arcane eye tooltip.
                event.getToolTip().add(Component.translatable(
                        "tooltip.end_remastered_promax.eye.shift"));
            }
        }
    }
}
