/*
 * Adds the cold eye's tooltip: a short description with a Shift hint by default. While Shift is
 * held, it shows a detailed line built from config that names each inflicted effect with a
 * Roman-numeral level and its duration in seconds, followed by a second fixed line. toRoman turns
 * the 1-based effect level into its numeral.
 */
package org.example.xianziyu.end_remastered_promax.effect.cold;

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
public class ColdEyeTooltip {
    private static final ResourceLocation COLD_EYE_ID =
            ResourceLocation.fromNamespaceAndPath("endrem", "cold_eye");

    @SubscribeEvent
    public static void addColdEyeTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (itemId == null || !itemId.equals(COLD_EYE_ID)) return;

        if (Screen.hasShiftDown()) {
            // Config durations are in ticks; integer division by 20 truncates, so 100 ticks shows
            // 5s and 30 ticks shows 1s.
            int slownessSeconds = Config.coldEyeSlownessDuration / 20;
            int weaknessSeconds = Config.coldEyeWeaknessDuration / 20;
            // Vanilla effect names are resolved to plain strings here so the level numeral can be
            // appended before the text is coloured.
            event.getToolTip().add(Component.translatable(
                    "tooltip.end_remastered_promax.cold_eye.1",
                    TooltipHelper.aqua(Component.translatable("effect.minecraft.slowness").getString() + " " + toRoman(Config.coldEyeSlownessAmplifier + 1)),
                    TooltipHelper.gold(slownessSeconds + "s"),
                    TooltipHelper.aqua(Component.translatable("effect.minecraft.weakness").getString() + " " + toRoman(Config.coldEyeWeaknessAmplifier + 1)),
                    TooltipHelper.gold(weaknessSeconds + "s")
            ));
            event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.cold_eye.2"));
        } else {
            event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.cold_eye"));
            event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.eye.shift"));
        }
    }

    private static String toRoman(int num) {
        return switch (num) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            case 4 -> "IV";
            case 5 -> "V";
            case 6 -> "VI";
            case 7 -> "VII";
            case 8 -> "VIII";
            case 9 -> "IX";
            case 10 -> "X";
            default -> String.valueOf(num);
        };
    }
}
