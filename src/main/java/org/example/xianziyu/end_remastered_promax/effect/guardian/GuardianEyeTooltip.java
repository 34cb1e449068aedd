/*
 * Adds text to the endrem:guardian_eye tooltip. With Shift held it adds three detail lines filled
 * from Config values: interval, radius, effect levels and damage percent. Without Shift it adds a
 * summary line and the shared Shift hint. toRoman turns the one-based effect levels into numerals
 * for display.
 */
package org.example.xianziyu.end_remastered_promax.effect.guardian;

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
 * Guardian Eye tooltip
 * 守卫者眼tooltip说明
 * Show effect description as tooltip
 * 显示效果说明为tooltip
 */
@EventBusSubscriber(modid = "end_remastered_promax", bus = EventBusSubscriber.Bus.GAME)
public class GuardianEyeTooltip {

    /**
     * Only stacks whose registry id equals this exact endrem id get the extra lines.
     */
    private static final ResourceLocation GUARDIAN_EYE_ID = ResourceLocation.fromNamespaceAndPath("endrem", "guardian_eye");

    /**
     * Add tooltip
     * 添加tooltip
     * Shift to show effect description
     * shift显示效果说明
     */
    @SubscribeEvent
    public static void addGuardianEyeTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (itemId == null || !itemId.equals(GUARDIAN_EYE_ID)) return;

        if (Screen.hasShiftDown()) {
            // The config interval is in ticks at 20 per second. Integer division truncates, so 50
            // ticks shows as 2s and anything under 20 shows as 0s.
            int intervalSeconds = Config.guardianEyeDamageInterval / 20;
            // Effect names are resolved to plain strings in the client's current language before
            // the level is appended. Amplifiers are zero-based, hence the + 1, so amplifier 0
            // shows as "I".
            event.getToolTip().add(Component.translatable(
                "tooltip.end_remastered_promax.guardian_eye.1",
                TooltipHelper.gold(intervalSeconds + "s"),
                TooltipHelper.gold(Config.guardianEyeEffectRadius),
                TooltipHelper.aqua(Component.translatable("effect.minecraft.slowness").getString() + " " + toRoman(Config.guardianEyeMovementSlowdownAmplifier + 1)),
                TooltipHelper.aqua(Component.translatable("effect.minecraft.mining_fatigue").getString() + " " + toRoman(Config.guardianEyeDigSlowdownAmplifier + 1))
            ));
            // The damage fraction becomes a truncated whole percent, so 0.3 shows as 30%.
            event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.guardian_eye.2", TooltipHelper.purple((int)(Config.guardianEyeDamagePercent * 100) + "%")));
            event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.guardian_eye.3"));
        } else {
            // The summary line appears only in the non-Shift view; the Shift view replaces it with
            // the three detail lines.
            event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.guardian_eye"));
            event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.eye.shift"));
        }
    }

    /**
     * Maps 1 through 10 to Roman numerals. Anything else, such as 0, a negative or 11, falls back
     * to its decimal text, so 11 gives "11".
     */
    private static String toRoman(int num) {
        return switch (num) {
            case 1 -> "I"; case 2 -> "II"; case 3 -> "III"; case 4 -> "IV"; case 5 -> "V";
            case 6 -> "VI"; case 7 -> "VII"; case 8 -> "VIII"; case 9 -> "IX"; case 10 -> "X";
            default -> String.valueOf(num);
        };
    }
}
