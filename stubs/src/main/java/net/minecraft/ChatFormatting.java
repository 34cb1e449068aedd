// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): text colours.
package net.minecraft;

public enum ChatFormatting {
    DARK_RED('4'), GOLD('6'), GRAY('7'), AQUA('b'), LIGHT_PURPLE('d');

    private final char code;

    ChatFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
