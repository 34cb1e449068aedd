// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): a status effect.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * No category, colour or modifiers, unlike the game's class.
 */
public class MobEffect {
    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.MOB_EFFECT.getKey(this);
        return "effect." + id.getNamespace() + "." + id.getPath();
    }

    public Component getDisplayName() {
        return Component.translatable(getDescriptionId());
    }
}
