// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): a sound.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public record SoundEvent(ResourceLocation location) {
}
