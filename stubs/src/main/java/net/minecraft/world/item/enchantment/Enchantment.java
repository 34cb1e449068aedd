// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): an enchantment, known by its description.
package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;

public record Enchantment(Component description) {
}
