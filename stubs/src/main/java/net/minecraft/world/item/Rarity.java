// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): item rarity.
package net.minecraft.world.item;

public enum Rarity {
    COMMON, UNCOMMON, RARE, EPIC
}
