/*
 * Tests the effects of the eye items by giving a player an eye through Host.wearer, then driving
 * hits, damage, ticks and targeting and asserting health, attributes and effects. The helpers
 * place mobs and wearers at y 64, z 0.5 in the overworld, so distances along x alone decide
 * whether a mob is in range. The corrupted test changes a static Config value and reloads configs,
 * and restores the default in a finally block because later tests read the same value.
 */
package org.example.xianziyu.end_remastered_promax;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** The corrupted, evil, exotic, guardian, old, undead, witch and wither eyes (J09, J12, J13, J14, J18, J20, J21, J22), worn in the charm slot of the loader-booted mod. */
class NewEffectsTest {
    /**
     * Tolerance for float and double comparisons, wide enough to absorb float rounding in values
     * such as 11.2f or 1.92f.
     */
    private static final double D = 1e-3;

    /**
     * Spawns the mob in the overworld at (x, 64, 0.5), on the same line as the wearers, so x alone
     * sets the distance.
     */
    private static Mob mob(EntityType<Mob> type, double x) {
        return Host.game().spawn(type, Host.overworld(), x, 64, 0.5);
    }

    /**
     * Moves the wearer to x on the mob line, so tests with several wearers can keep each wearer's
     * range from reaching another wearer's mobs.
     */
    private static ServerPlayer wearerAt(String eye, double x) {
        ServerPlayer p = Host.wearer(eye);
        p.setPos(x, 64, 0.5);
        return p;
    }

    /** Damage a fresh 24-health pillager takes from one hit of the wearer under the given mode. */
    private static float corruptedHit(ServerPlayer p, String mode) {
        // The new mode takes effect only after reloadConfigs, so both calls are needed before the
        // hit.
        Config.GLOBAL_TARGET_DAMAGE_MODE.set(mode);
        Host.game().reloadConfigs();
        // A new pillager for each call, so every measurement starts from 24 health and the return
        // value is exactly this hit's damage.
        Mob target = mob(EntityType.PILLAGER, 2.5);
        // Clears invulnerability frames on the wearer left from earlier calls, so each call starts
        // from the same state.
        p.invulnerableTime = 0;
        p.attack(target);
        return 24 - target.getHealth();
    }

    /** J09: corrupted: extra damage per target_damage_mode, the wearer pays 5% max health, never below 0. */
    @Test
    void corruptedAddsModeDamageAndCostsTheWearer() {
        ServerPlayer p = Host.wearer("endrem:corrupted_eye");
        try {
            // Base hit 1 plus 5% of the wearer's 20 max health (1.0); paying 5% of 20 takes the
            // wearer from 20 to 19.
            assertEquals(1 + 1.0f, corruptedHit(p, "PLAYER_HEALTH"), D);
            assertEquals(19, p.getHealth(), D);
            // TARGET_HEALTH uses 5% of the pillager's 24 max health, so 1 + 1.2; FIXED adds 0.8,
            // and after three hits the wearer is at 20 - 3 = 17.
            assertEquals(1 + 1.2f, corruptedHit(p, "TARGET_HEALTH"), D);
            assertEquals(1 + 0.8f, corruptedHit(p, "FIXED"), D);
            assertEquals(17, p.getHealth(), D);
            // At 0.5 health the extra damage still lands (1.8) but the wearer stays at 0.5, so the
            // cost does not drain the last health.
            p.setHealth(0.5f);
            assertEquals(1.8f, corruptedHit(p, "FIXED"), D);
            assertEquals(0.5f, p.getHealth(), D);
        } finally {
            // Restores the default mode even if an assertion fails, since Config is static and
            // shared with the other tests.
            Config.GLOBAL_TARGET_DAMAGE_MODE.set("PLAYER_HEALTH");
            Host.game().reloadConfigs();
        }
    }

    /** J12: evil: magic damage taken x0.4, generic damage unchanged. */
    @Test
    void evilCutsMagicDamageOnly() {
        ServerPlayer p = Host.wearer("endrem:evil_eye");
        // Magic 10 × 0.4 = 4, so 20 - 4 = 16.
        p.hurt(p.damageSources().magic(), 10);
        assertEquals(16, p.getHealth(), D);
        // Without clearing the frames from the magic hit, the generic hit would be blocked; it
        // then lands in full: 16 - 10 = 6.
        p.invulnerableTime = 0;
        p.hurt(p.damageSources().generic(), 10);
        assertEquals(6, p.getHealth(), D);
    }

    /** J13: exotic: +10% of base on the listed attributes while worn, removed on unequip. */
    @Test
    void exoticAddsTenPercentOfBaseUntilUnequipped() {
        ServerPlayer p = Host.wearer("endrem:exotic_eye");
        // Each value is its base plus 10%: 20 → 22, 1 → 1.1, 4 → 4.4, 0.7 → 0.77; after
        // unequipping, all four return to base.
        assertEquals(22, p.getAttributeValue(Attributes.MAX_HEALTH), D);
        assertEquals(1.1, p.getAttributeValue(Attributes.ATTACK_DAMAGE), D);
        assertEquals(4.4, p.getAttributeValue(Attributes.ATTACK_SPEED), D);
        assertEquals(0.77, p.getAttributeValue(Attributes.MOVEMENT_SPEED), D);
        Host.game().unequipCurio(p, "charm");
        assertEquals(20, p.getAttributeValue(Attributes.MAX_HEALTH), D);
        assertEquals(1, p.getAttributeValue(Attributes.ATTACK_DAMAGE), D);
        assertEquals(4, p.getAttributeValue(Attributes.ATTACK_SPEED), D);
        assertEquals(0.7, p.getAttributeValue(Attributes.MOVEMENT_SPEED), D);
    }

    /** J14: guardian: in water no mining fatigue, water breathing, every 40 ticks an aura on monsters within 12. */
    @Test
    void guardianAuraWorksOnlyInWater() {
        // Wearers at x 1000.5 and 2000.5 sit far apart, so the dry wearer's mob is never inside
        // the wet wearer's 12-block range.
        ServerPlayer wet = wearerAt("endrem:guardian_eye", 1000.5);
        ServerPlayer dry = wearerAt("endrem:guardian_eye", 2000.5);
        Host.overworld().setBlockAndUpdate(wet.blockPosition(), Blocks.WATER.defaultBlockState());
        wet.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN, 1000, 0));
        dry.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN, 1000, 0));
        // Distances from the wet wearer: near 5 (inside 12), far 20 (outside), the tamed wolf 3
        // (inside but not a monster).
        Mob near = mob(EntityType.PILLAGER, 1005.5);
        Mob far = mob(EntityType.PILLAGER, 1020.5);
        Mob dryNear = mob(EntityType.PILLAGER, 2005.5);
        TamableAnimal wolf = Host.game().spawn(EntityType.WOLF, Host.overworld(), 1003.5, 64, 0.5);
        wolf.setTame(true, false);
        // After 39 ticks the in-water effects already apply but the aura has not fired; tick 40
        // fires it.
        Host.game().tick(39);
        assertFalse(wet.hasEffect(MobEffects.DIG_SLOWDOWN));
        assertTrue(wet.hasEffect(MobEffects.WATER_BREATHING));
        assertEquals(24, near.getHealth(), D);
        Host.game().tick(1);
        // Mining Fatigue amplifier 1 is level II and Slowness amplifier 0 is level I; 2 magic
        // damage is 10% of the wearer's 20 max health, so 24 → 22.
        assertEquals(1, near.getEffect(MobEffects.DIG_SLOWDOWN).getAmplifier());
        assertEquals(0, near.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        assertEquals(22, near.getHealth(), D);
        for (Mob m : List.of(far, dryNear, wolf)) {
            assertFalse(m.hasEffect(MobEffects.DIG_SLOWDOWN));
            assertEquals(m.getMaxHealth(), m.getHealth(), D);
        }
        // Out of water the wearer keeps the Mining Fatigue it was given and gets no Water
        // Breathing.
        assertTrue(dry.hasEffect(MobEffects.DIG_SLOWDOWN));
        assertFalse(dry.hasEffect(MobEffects.WATER_BREATHING));
    }

    /** J18: old: with Hunger, every 10 ticks heals 1% max health + 1; without Hunger nothing. */
    @Test
    void oldHealsOnlyWhileHungry() {
        ServerPlayer hungry = Host.wearer("endrem:old_eye");
        ServerPlayer fed = Host.wearer("endrem:old_eye");
        hungry.addEffect(new MobEffectInstance(MobEffects.HUNGER, 1000, 0));
        hungry.setHealth(10);
        fed.setHealth(10);
        // Nothing after 9 ticks; on tick 10 the hungry wearer heals 1% of 20 plus 1 = 1.2, 10 →
        // 11.2, while the fed wearer stays at 10.
        Host.game().tick(9);
        assertEquals(10, hungry.getHealth(), D);
        Host.game().tick(1);
        assertEquals(11.2f, hungry.getHealth(), D);
        assertEquals(10, fed.getHealth(), D);
    }

    /** J20: undead: a lethal hit is cancelled once (full health, 20 i-frames, totem sound), then the cooldown; void always kills. */
    @Test
    void undeadSavesOnceThenCoolsDownAndNeverFromTheVoid() {
        ServerPlayer p = Host.wearer("endrem:undead_eye");
        // The level's sound log is cleared first so the single totem sound below is the only
        // entry.
        List<?> sounds = Host.overworld().playedSounds;
        sounds.clear();
        p.setHealth(5);
        // hurt returns false because the lethal hit is cancelled: health goes back to the full 20,
        // with 20 invulnerability ticks.
        assertFalse(p.hurt(p.damageSources().generic(), 100));
        assertEquals(20, p.getHealth(), D);
        assertEquals(20, p.invulnerableTime);
        assertEquals(List.of(SoundEvents.TOTEM_USE), sounds);
        // Frames cleared so the second lethal hit lands; the save is on cooldown, so this one
        // kills.
        p.invulnerableTime = 0;
        p.hurt(p.damageSources().generic(), 100);
        assertTrue(p.isDeadOrDying());
        ServerPlayer fresh = Host.wearer("endrem:undead_eye");
        // A fresh wearer, so no cooldown is involved: out-of-world damage kills anyway.
        fresh.hurt(fresh.damageSources().fellOutOfWorld(), 100);
        assertTrue(fresh.isDeadOrDying());
        ServerPlayer armored = Host.wearer("endrem:undead_eye");
        // Armor 20 against 6 damage: 6 × (1 - max(20/5, 20 - 6/2)/25) = 6 × (1 - 17/25) = 1.92
        // left, below the 5 health, so the save must not trigger.
        armored.getAttribute(Attributes.ARMOR).addPermanentModifier(new AttributeModifier(
                ResourceLocation.fromNamespaceAndPath("test", "armor"), 20, AttributeModifier.Operation.ADD_VALUE));
        armored.setHealth(5);
        Mob zombie = Host.game().spawn(EntityType.ZOMBIE, Host.overworld(), 0.5, 64, 0.5);
        assertTrue(armored.hurt(armored.damageSources().mobAttack(zombie), 6)); // armor leaves 1.92: not lethal, no save
        zombie.discard();
        assertEquals(5 - 1.92f, armored.getHealth(), D);
        // Still one sound in the log: the non-lethal armored hit played no totem sound.
        assertEquals(1, sounds.size());
    }

    /** J21: witch: on being hurt, one effect from the witch list for 200 ticks. */
    @Test
    void witchGrantsAListedEffectOnHurt() {
        ServerPlayer p = Host.wearer("endrem:witch_eye");
        assertTrue(p.getActiveEffects().isEmpty());
        // One generic hit on a wearer with no effects yields exactly one effect, drawn from
        // Config.witchEyeBeneficialEffects, lasting 200 ticks.
        p.hurt(p.damageSources().generic(), 1);
        assertEquals(1, p.getActiveEffects().size());
        MobEffectInstance e = p.getActiveEffects().iterator().next();
        assertTrue(Config.witchEyeBeneficialEffects.contains(e.getEffect().value()));
        assertEquals(200, e.getDuration());
    }

    /** J22: wither: a listed undead within 32 blocks cannot target the wearer; far ones, non-undead and non-wearers can be. */
    @Test
    void witherKeepsNearUndeadOffTheWearer() {
        ServerPlayer p = Host.wearer("endrem:wither_eye");
        // A player with no eye, as a control: near undead may still target it.
        ServerPlayer plain = Host.wearer(null);
        // The two zombies differ only in x, 5.5 against 40.5, so the 32-block limit is what
        // separates them; the pillager is at the near spot but is not undead.
        Mob near = mob(EntityType.ZOMBIE, 5.5);
        Mob far = mob(EntityType.ZOMBIE, 40.5);
        Mob pillager = mob(EntityType.PILLAGER, 5.5);
        // setTarget on the wearer is refused, leaving no target.
        near.setTarget(p);
        assertNull(near.getTarget());
        near.setTarget(plain);
        assertSame(plain, near.getTarget());
        far.setTarget(p);
        assertSame(p, far.getTarget());
        pillager.setTarget(p);
        assertSame(p, pillager.getTarget());
    }
}
