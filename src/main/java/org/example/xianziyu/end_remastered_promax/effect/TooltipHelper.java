/*
 * Wraps any value as a literal chat component in one fixed color, so tooltip code can color the
 * numbers and symbols it places into translated lines; the methods differ only in the
 * ChatFormatting color they apply.
 */
package org.example.xianziyu.end_remastered_promax.effect;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class TooltipHelper {
    /**
     * String.valueOf turns a null argument into the text "null" instead of throwing.
     */
    public static MutableComponent gold(Object o) {
        return Component.literal(String.valueOf(o)).withStyle(ChatFormatting.GOLD);
    }

    public static MutableComponent red(Object o) {
        return Component.literal(String.valueOf(o)).withStyle(ChatFormatting.DARK_RED);
    }

    public static MutableComponent purple(Object o) {
        return Component.literal(String.valueOf(o)).withStyle(ChatFormatting.LIGHT_PURPLE);
    }

    public static MutableComponent aqua(Object o) {
        return Component.literal(String.valueOf(o)).withStyle(ChatFormatting.AQUA);
    }

    public static MutableComponent gray(Object o) {
        return Component.literal(String.valueOf(o)).withStyle(ChatFormatting.GRAY);
    }
}
