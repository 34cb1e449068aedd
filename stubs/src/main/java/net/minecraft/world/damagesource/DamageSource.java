// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): one source of damage.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Holder.Reference<DamageType> type;
    private final Entity causingEntity;

    public DamageSource(Holder.Reference<DamageType> type, Entity causingEntity) {
        this.type = type;
        this.causingEntity = causingEntity;
    }

    /** The entity responsible: the attacker, or the shooter of a projectile. */
    public Entity getEntity() {
        return causingEntity;
    }

    public boolean is(TagKey<DamageType> tag) {
        return tag.contains(type.key().location());
    }
}
