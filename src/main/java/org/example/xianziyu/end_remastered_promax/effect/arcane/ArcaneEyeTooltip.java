/*
 * Adds arcane eye lines to item tooltips: the lore line always appears. When Shift is held, it
 * adds two description lines, a header and one entry for each effect in the configured immunity
 * list; otherwise it adds the shared hold-Shift hint.
 */
package org.example.xianziyu.end_remastered_promax.effect.arcane;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import org.example.xianziyu.end_remastered_promax.Config;

@EventBusSubscriber(modid = "end_remastered_promax", bus = EventBusSubscriber.Bus.GAME)
public class ArcaneEyeTooltip {

    private static final ResourceLocation ARCANE_EYE_ID = ResourceLocation.fromNamespaceAndPath(
            "end_remastered_promax",
            "arcane_eye"
    );

    @SubscribeEvent
    public static void addTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        // Matching by registry id means any stack of the arcane eye gets these lines.
        if (itemId != null && itemId.equals(ARCANE_EYE_ID)) {
            event.getToolTip().add(Component.translatable("item.end_remastered_promax.arcane_eye.lore"));

            if (Screen.hasShiftDown()) {
                event.getToolTip().add(Component.translatable(
                        "tooltip.end_remastered_promax.arcane_eye.1"));
                event.getToolTip().add(Component.translatable(
                        "tooltip.end_remastered_promax.arcane_eye.2"));
                event.getToolTip().add(Component.translatable(
                        "tooltip.end_remastered_promax.arcane_eye.immunity_header"));

                // Reads the same Config list that ArcaneEyeEffects clears each tick, so the
                // tooltip follows config changes; an empty list leaves only the header.
                for (MobEffect effect : Config.arcaneEyeImmunityEffects) {
                    // The § code colors only the dash prefix, and the effect's display name is
                    // appended as a separate component with its own styling.
                    event.getToolTip().add(Component.literal("  §7- ").append(effect.getDisplayName()));
                }
            } else {
                event.getToolTip().add(Component.translatable(
                        "tooltip.end_remastered_promax.eye.shift"));
            }
        }
    }
}
