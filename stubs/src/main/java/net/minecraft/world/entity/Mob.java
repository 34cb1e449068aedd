// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): a mob that targets and attacks.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;

public class Mob extends LivingEntity {
    private LivingEntity target;

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        addAttribute(Attributes.FOLLOW_RANGE, 16.0);
        addAttribute(Attributes.ATTACK_DAMAGE, type.getDefaultAttackDamage());
    }

    public LivingEntity getTarget() {
        return target;
    }

    /** Posts LivingChangeTargetEvent; a cancelled event keeps the old target. */
    public void setTarget(LivingEntity newTarget) {
        LivingChangeTargetEvent event = NeoForge.EVENT_BUS.post(new LivingChangeTargetEvent(this, newTarget));
        if (!event.isCanceled()) target = event.getNewAboutToBeSetTarget();
    }

    /** A melee hit with the mob's attack damage. */
    public boolean doHurtTarget(Entity victim) {
        return victim.hurt(damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }
}
