// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): the vanilla armor formula.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;

public final class CombatRules {
    private CombatRules() {
    }

    /** What is left of a hit after armor: each effective armor point takes off 4%, at most 80%. */
    public static float getDamageAfterAbsorb(LivingEntity entity, float damage, DamageSource source, float armor, float toughness) {
        float effective = Math.max(armor * 0.2F, Math.min(20.0F, armor - damage / (2.0F + toughness / 4.0F)));
        return damage * (1.0F - effective / 25.0F);
    }
}
