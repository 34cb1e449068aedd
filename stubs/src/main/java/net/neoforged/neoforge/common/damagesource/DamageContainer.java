// Stand-in for NeoForge 21.1 (host program, not rebuilt): the damage of one hurt call as it changes.
package net.neoforged.neoforge.common.damagesource;

import net.minecraft.world.damagesource.DamageSource;

public class DamageContainer {
    private final DamageSource source;
    private float newDamage;

    public DamageContainer(DamageSource source, float damage) {
        this.source = source;
        this.newDamage = damage;
    }

    public DamageSource getSource() {
        return source;
    }

    public float getNewDamage() {
        return newDamage;
    }

    public void setNewDamage(float damage) {
        newDamage = damage;
    }
}
