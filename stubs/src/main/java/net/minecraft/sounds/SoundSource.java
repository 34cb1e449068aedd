// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): sound categories.
package net.minecraft.sounds;

public enum SoundSource {
    NEUTRAL, PLAYERS
}
