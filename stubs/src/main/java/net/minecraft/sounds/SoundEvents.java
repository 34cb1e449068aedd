// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): the sounds played by the mod.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent TOTEM_USE = new SoundEvent(ResourceLocation.withDefaultNamespace("item.totem.use"));

    private SoundEvents() {
    }
}
