// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): normal or advanced tooltips.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = new TooltipFlag() {
    };
}
