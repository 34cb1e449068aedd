// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): the two hands.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
