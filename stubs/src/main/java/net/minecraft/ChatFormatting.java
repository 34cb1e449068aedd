// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): text colours.
package net.minecraft;

public enum ChatFormatting {
    DARK_RED, GOLD, GRAY, AQUA, LIGHT_PURPLE
}
