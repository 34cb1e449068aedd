/*
 * Tests the mod's own eyes (environment, enhance, weird, arcane, ancient), each on a player
 * spawned with wear or Host.wearer, by attacking spawned mobs, taking damage and ticking the game,
 * then comparing health, attributes, effects and dropped items with numbers worked from the base
 * values. Each test works along its own stretch of x so its mobs do not meet another test's
 * wearer. Config changes go through set, which records each value in TOUCHED and reloads configs;
 * restoreConfig puts every recorded value back to its default after each test, so later tests see
 * defaults.
 */
package org.example.xianziyu.end_remastered_promax;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J23-J27: the effects of the mod's own eyes, each worn alone in the charm slot. */
class OwnEyesTest {
    /**
     * Tolerance for double comparisons of health and attribute values.
     */
    private static final double D = 1e-3;
    /**
     * Config values changed in the current test; filled by set and emptied by restoreConfig after
     * every test.
     */
    private static final List<ModConfigSpec.ConfigValue<?>> TOUCHED = new ArrayList<>();

    /** J23: +4 armor and +15% listed attributes; no fire damage; x2 (nether x3) vs burning; Slowness II/Weakness II; no freezing; 20% armor penetration. */
    @Test
    void environment() {
        // The same eye is checked in the overworld and in the Nether, where damage to burning
        // targets is scaled differently.
        ServerLevel w = Host.overworld(), nether = Host.game().level(Level.NETHER);
        ServerPlayer p = wear("environment_eye", w, 0);
        // Armor 4 × 1.15 = 4.6 on a base of 0; max health 20 × 1.15 = 23; attack 1 × 1.15 = 1.15.
        assertEquals(4.6, p.getAttributeValue(Attributes.ARMOR), D);
        assertEquals(23, p.getMaxHealth(), D);
        assertEquals(1.15, p.getAttributeValue(Attributes.ATTACK_DAMAGE), D);
        // Fire and lava deal nothing, so only the generic 5 lands: 20 - 5 = 15.
        p.hurt(p.damageSources().onFire(), 5);
        p.hurt(p.damageSources().lava(), 5);
        p.hurt(p.damageSources().generic(), 5);
        assertEquals(15, p.getHealth(), D);
        Mob pig = burning(EntityType.PIG, w, 0);
        p.attack(pig);
        // A burning pig takes double: 1.15 × 2 = 2.3 from its 10 health.
        assertEquals(10 - 2.3, pig.getHealth(), D);
        for (var e : List.of(MobEffects.MOVEMENT_SLOWDOWN, MobEffects.WEAKNESS)) {
            assertEquals(1, pig.getEffect(e).getAmplifier());
            assertEquals(60, pig.getEffect(e).getDuration());
        }
        Mob zombie = spawn(EntityType.ZOMBIE, w, 0); // armor 2: 80% of its reduction is left
        p.attack(zombie);
        // Armor formula with the zombie's armor 2 scaled to 80%: 1.15 × (1 - 0.8 × max(2/5, 2 -
        // 1.15/2)/25) = 1.15 × (1 - 0.8 × 1.425/25) ≈ 1.098 damage.
        assertEquals(20 - 1.15 * (1 - 0.8 * (2 - 1.15 / 2) / 25), zombie.getHealth(), D);
        ServerPlayer n = wear("environment_eye", nether, 0);
        Mob netherPig = burning(EntityType.PIG, nether, 0);
        n.attack(netherPig);
        // In the Nether the burning multiplier is 3: 1.15 × 3 = 3.45.
        assertEquals(10 - 3.45, netherPig.getHealth(), D);
        p.setTicksFrozen(100);
        Host.game().tick(1);
        assertEquals(0, p.getTicksFrozen());
        Host.game().unequipCurio(p, "charm");
        // Unequipping removes both the +4 armor and the 15% bonuses.
        assertEquals(0, p.getAttributeValue(Attributes.ARMOR), D);
        assertEquals(20, p.getMaxHealth(), D);
    }

    /** J24: +20 max health; hits add 5% of max health (by mode) and cost 5% self; light 0 takes x0.7, deals x1.5; drops at chance 1. */
    @Test
    void enhance() {
        ServerLevel w = Host.overworld();
        ServerPlayer p = wear("enhance_eye", w, 20);
        // Base 20 plus 20.
        assertEquals(40, p.getMaxHealth(), D);
        Mob pig = spawn(EntityType.PIG, w, 20);
        // 1 + 5% of 40 = 3, pig 10 → 7; the wearer pays 5% of 40 = 2, 20 → 18.
        p.attack(pig); // 1 + 40 * 0.05
        assertEquals(7, pig.getHealth(), D);
        assertEquals(18, p.getHealth(), D);
        set(Config.GLOBAL_TARGET_DAMAGE_MODE, "FIXED");
        // Both clear their frames so the second hit lands on the pig and the wearer's cost is paid
        // again.
        pig.invulnerableTime = p.invulnerableTime = 0;
        p.attack(pig); // 1 + 0.8
        assertEquals(5.2, pig.getHealth(), D);
        // Light 0 at the wearer's block turns on the dark multipliers; the finally block restores
        // 15 so later tests run in light.
        w.setBrightness(p.blockPosition(), 0);
        try {
            p.invulnerableTime = 0;
            // Generic 10 × 0.7 = 7 taken in the dark.
            p.hurt(p.damageSources().generic(), 10);
            assertEquals(18 - 7 - 2, p.getHealth(), D); // the FIXED hit also cost 2
            set(Config.ENHANCE_EYE_FIXED_DAMAGE, 0.0);
            Mob villager = spawn(EntityType.VILLAGER, w, 20);
            p.attack(villager);
            // With the fixed extra at 0, the villager takes just the base 1 × 1.5 in the dark.
            assertEquals(20 - 1.5, villager.getHealth(), D);
        } finally {
            w.setBrightness(p.blockPosition(), 15);
        }
        set(Config.ENHANCE_EYE_DROP_CHANCE, 1.0);
        set(Config.ENHANCE_EYE_WARDEN_DROP_CHANCE, 1.0);
        // Counts are taken before the kills, so only the new drops are measured; the warden's drop
        // may be either kind of golden apple.
        long carrots = items(w, Items.GOLDEN_CARROT), apples = items(w, Items.GOLDEN_APPLE) + items(w, Items.ENCHANTED_GOLDEN_APPLE);
        p.attack(spawn(EntityType.PIG, w, 20));
        p.attack(spawn(EntityType.WARDEN, w, 20));
        assertEquals(carrots + 1, items(w, Items.GOLDEN_CARROT));
        assertEquals(apples + 1, items(w, Items.GOLDEN_APPLE) + items(w, Items.ENCHANTED_GOLDEN_APPLE));
        // Unequipping removes the +20, back to 20.
        Host.game().unequipCurio(p, "charm");
        assertEquals(20, p.getMaxHealth(), D);
    }

    /** J25: aura in water every 40 ticks on monsters; attacker cursed; death save then 60 s cooldown (void passes); hits capped at 50% max health. */
    @Test
    void weird() {
        ServerLevel w = Host.overworld();
        ServerPlayer p = wear("weird_eye", w, 40);
        // Water at the wearer's block switches on the in-water effects; the mobs spawn at x 44.5,
        // 4 blocks from the wearer.
        w.setBlockAndUpdate(p.blockPosition(), Blocks.WATER.defaultBlockState());
        p.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN, 200, 0));
        Mob zombie = spawn(EntityType.ZOMBIE, w, 43), pig = spawn(EntityType.PIG, w, 43);
        Host.game().tick(39);
        assertFalse(p.hasEffect(MobEffects.DIG_SLOWDOWN));
        assertTrue(p.hasEffect(MobEffects.WATER_BREATHING));
        assertEquals(20, zombie.getHealth(), D);
        // On tick 40 the aura deals 10% of the wearer's 20 max health to the zombie (20 → 18); the
        // pig is not a monster and keeps its 10.
        Host.game().tick(1);
        assertEquals(18, zombie.getHealth(), D);
        assertEquals(1, zombie.getEffect(MobEffects.DIG_SLOWDOWN).getAmplifier());
        assertEquals(0, zombie.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        assertEquals(10, pig.getHealth(), D);
        Mob pillager = spawn(EntityType.PILLAGER, w, 43);
        // Attacking the wearer curses the pillager with Wither II, Poison II and Slowness II for
        // 1200 ticks.
        pillager.doHurtTarget(p);
        for (var e : List.of(MobEffects.WITHER, MobEffects.POISON, MobEffects.MOVEMENT_SLOWDOWN)) {
            assertEquals(1, pillager.getEffect(e).getAmplifier());
            assertEquals(1200, pillager.getEffect(e).getDuration());
        }
        ServerPlayer q = Host.wearer("end_remastered_promax:weird_eye");
        q.setHealth(5);
        // The first lethal hit is cancelled: full health, 20 frames and the totem sound as the
        // last one played.
        assertFalse(q.hurt(q.damageSources().generic(), 100));
        assertEquals(20, q.getHealth(), D);
        assertEquals(20, q.invulnerableTime);
        assertEquals(SoundEvents.TOTEM_USE, w.playedSounds.get(w.playedSounds.size() - 1));
        q.setHealth(5);
        q.invulnerableTime = 0;
        // With frames cleared the save is on cooldown, so this lethal hit kills.
        q.hurt(q.damageSources().generic(), 100);
        assertEquals(0, q.getHealth(), D);
        ServerPlayer r = Host.wearer("end_remastered_promax:weird_eye");
        r.setHealth(5);
        // A new wearer has no cooldown, yet out-of-world damage still kills.
        r.hurt(r.damageSources().fellOutOfWorld(), 100);
        assertEquals(0, r.getHealth(), D);
        ServerPlayer s = Host.wearer("end_remastered_promax:weird_eye");
        // 15 is capped at 50% of max health, 10, so 20 → 10.
        s.hurt(s.damageSources().generic(), 15);
        assertEquals(10, s.getHealth(), D);
        s.setHealth(15);
        s.invulnerableTime = 0;
        assertTrue(s.hurt(s.damageSources().generic(), 16)); // capped to 10, so not lethal: no save
        assertEquals(5, s.getHealth(), D);
    }

    /** J26: listed effects removed each tick; dealt x(1 + 0.02 per enchantment level, eye included); magic taken x0.4; a listed effect for 200 ticks when hurt. */
    @Test
    void arcane() {
        ServerLevel w = Host.overworld();
        ItemStack eye = Host.stack("end_remastered_promax:arcane_eye");
        // The eye carries 2 levels and the sword 3, 5 in all: ×(1 + 0.02 × 5) = ×1.1 on a base of
        // 1, so the pig loses 1.1.
        eye.enchant(enchantment(), 2);
        ServerPlayer p = Host.game().spawnPlayer(w, 60.5, 64, 0.5);
        assertTrue(Host.game().equipCurio(p, "charm", eye));
        p.addEffect(new MobEffectInstance(MobEffects.POISON, 100, 0));
        p.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 100, 0));
        // One tick removes the listed Poison but keeps Speed, which is not on the list.
        Host.game().tick(1);
        assertFalse(p.hasEffect(MobEffects.POISON));
        assertTrue(p.hasEffect(MobEffects.MOVEMENT_SPEED));
        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        sword.enchant(enchantment(), 3);
        p.setItemInHand(InteractionHand.MAIN_HAND, sword);
        Mob pig = spawn(EntityType.PIG, w, 60);
        p.attack(pig);
        assertEquals(10 - 1.1, pig.getHealth(), D);
        ServerPlayer q = Host.wearer("end_remastered_promax:arcane_eye");
        // Magic 10 × 0.4 = 4, 20 → 16; the hit also grants one listed effect for 200 ticks at
        // amplifier 0.
        q.hurt(q.damageSources().magic(), 10);
        assertEquals(16, q.getHealth(), D);
        MobEffectInstance got = q.getActiveEffects().iterator().next();
        assertEquals(1, q.getActiveEffects().size());
        assertTrue(Config.arcaneEyeBeneficialEffects.contains(got.getEffect().value()));
        assertEquals(200, got.getDuration());
        assertEquals(0, got.getAmplifier());
        // Generic damage is not reduced: 16 - 5 = 11.
        q.invulnerableTime = 0;
        q.hurt(q.damageSources().generic(), 5);
        assertEquals(11, q.getHealth(), D);
    }

    /** J27: +2 attack; repair 1% of the first damaged item every 20 ticks; hit set to 10 (attack <= 10) or +10; heal 1% + 1 every 10 ticks under Hunger; magical list empty by default. */
    @Test
    void ancient() {
        ServerLevel w = Host.overworld();
        ServerPlayer p = wear("ancient_eye", w, 80);
        // Base 1 plus 2.
        assertEquals(3, p.getAttributeValue(Attributes.ATTACK_DAMAGE), D);
        ItemStack chest = new ItemStack(Items.IRON_CHESTPLATE), sword = new ItemStack(Items.DIAMOND_SWORD);
        chest.setDamageValue(10);
        sword.setDamageValue(100);
        // Slot 2 of the armor list is the chest.
        p.getInventory().armor.set(2, chest);
        p.setItemInHand(InteractionHand.MAIN_HAND, sword);
        p.setHealth(10);
        // One repair after 20 ticks takes only the chestplate from 10 to 8 damage; the sword keeps
        // its 100, and without Hunger health stays 10.
        Host.game().tick(20);
        assertEquals(8, chest.getDamageValue());
        assertEquals(100, sword.getDamageValue());
        assertEquals(10, p.getHealth(), D);
        p.addEffect(new MobEffectInstance(MobEffects.HUNGER, 1000, 0));
        Host.game().tick(10);
        // Under Hunger 10 ticks heal 1% of 20 plus 1: 10 → 11.2.
        assertEquals(11.2, p.getHealth(), D);
        Mob villager = spawn(EntityType.VILLAGER, w, 80);
        p.attack(villager);
        // Attack 3 is at most 10, so the hit is set to 10: villager 20 → 10.
        assertEquals(10, villager.getHealth(), D);
        p.getAttribute(Attributes.ATTACK_DAMAGE).addTransientModifier(new AttributeModifier(
                ResourceLocation.fromNamespaceAndPath("test", "strength"), 10, AttributeModifier.Operation.ADD_VALUE));
        Mob golem = spawn(EntityType.IRON_GOLEM, w, 80);
        // Attack 3 + 10 = 13 is over 10, so the hit is 13 + 10 = 23: golem 100 → 77.
        p.attack(golem);
        assertEquals(100 - 23, golem.getHealth(), D);
        Mob pillager = spawn(EntityType.PILLAGER, w, 80);
        pillager.doHurtTarget(p);
        // With the magical list empty by default, the pillager's hit lands in full: 11.2 → 6.2.
        assertEquals(11.2 - 5, p.getHealth(), D);
        set(Config.ANCIENT_EYE_MAGICAL_EXTRA_ENTITIES, List.of("minecraft:pillager"));
        set(Config.ANCIENT_EYE_MAGICAL_TOTEM_DROP_CHANCE, 1.0);
        p.invulnerableTime = 0;
        pillager.doHurtTarget(p);
        // Once pillager is listed, its hit is halved: 5 → 2.5.
        assertEquals(11.2 - 5 - 2.5, p.getHealth(), D);
        long totems = items(w, Items.TOTEM_OF_UNDYING);
        // At 1 health the next hit kills, and with drop chance 1 one totem must drop.
        pillager.setHealth(1);
        p.attack(pillager);
        assertEquals(totems + 1, items(w, Items.TOTEM_OF_UNDYING));
        Host.game().unequipCurio(p, "charm");
        // Unequipping removes the eye's +2 but keeps the test's +10: 1 + 10 = 11.
        assertEquals(11, p.getAttributeValue(Attributes.ATTACK_DAMAGE), D);
    }

    @AfterEach
    void restoreConfig() {
        // Each touched value goes back to its default, then one reload applies them all.
        TOUCHED.forEach(OwnEyesTest::reset);
        TOUCHED.clear();
        Host.game().reloadConfigs();
    }

    /**
     * Records the value before setting it, so restoreConfig resets it even if the test then fails;
     * the reload makes the new value take effect at once.
     */
    private static <T> void set(ModConfigSpec.ConfigValue<T> value, T to) {
        TOUCHED.add(value);
        value.set(to);
        Host.game().reloadConfigs();
    }

    private static <T> void reset(ModConfigSpec.ConfigValue<T> value) {
        value.set(value.getDefault());
    }

    /**
     * The player stands at x + 0.5 and the equip into the charm slot must succeed, or the test
     * fails here.
     */
    private static ServerPlayer wear(String eye, ServerLevel level, double x) {
        ServerPlayer p = Host.game().spawnPlayer(level, x + 0.5, 64, 0.5);
        assertTrue(Host.game().equipCurio(p, "charm", Host.stack("end_remastered_promax:" + eye)));
        return p;
    }

    /**
     * The mob lands at x + 1.5, one block from a wearer made with the same x.
     */
    private static Mob spawn(EntityType<Mob> type, ServerLevel level, double x) {
        return Host.game().spawn(type, level, x + 1.5, 64, 0.5);
    }

    private static Mob burning(EntityType<Mob> type, ServerLevel level, double x) {
        Mob mob = spawn(type, level, x);
        // 100 fire ticks keep the mob burning when it is hit right after spawning.
        mob.setRemainingFireTicks(100);
        return mob;
    }

    /**
     * Each call wraps a new Enchantment in a direct holder rather than a registry entry.
     */
    private static Holder<Enchantment> enchantment() {
        return Holder.direct(new Enchantment(Component.literal("x")));
    }

    /**
     * Counts item entities in the level that hold the given item, so drops are measured as a
     * before and after difference.
     */
    private static long items(Level level, Item item) {
        return level.getAllEntities().stream().filter(e -> e instanceof ItemEntity i && i.getItem().is(item)).count();
    }
}
