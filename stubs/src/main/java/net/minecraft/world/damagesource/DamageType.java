// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): a kind of damage, registered by id.
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {
}
