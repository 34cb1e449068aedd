/*
 * Drives a host game through players wearing the vault_eye item and checks, with exact numbers,
 * its stat changes, tick cleansing, hit effects, key and death-save teleports, dimension lists and
 * undead targeting. Helpers record every wearer and mob in SPAWNED, and set() records each changed
 * config value in TOUCHED and reloads; after each test, cleanUp discards the entities and resets
 * the values. Floors laid once at y 60 in the nether and the end fix the landing height at 61.
 */
package org.example.xianziyu.end_remastered_promax;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J28: the vault eye (all groups, teleport, undead targeting). */
class VaultEyeTest {
    /**
     * Tolerance for the double checks, such as 20 - 2.3 * 0.4 = 19.08.
     */
    private static final double D = 1e-3;
    /**
     * Config values changed by set() in this test, put back to their defaults by cleanUp.
     */
    private static final List<ModConfigSpec.ConfigValue<?>> TOUCHED = new ArrayList<>();
    /**
     * Entities made in this test, discarded by cleanUp.
     */
    private static final List<Entity> SPAWNED = new ArrayList<>();

    /** J28: each enable_* group applies (attributes, tick, hits) and a false flag leaves its group out. */
    @Test
    void groupsApplyAndFlagsSwitchThem() {
        ServerPlayer p = wearer();
        assertEquals(46, p.getMaxHealth(), D); // (20 + 20) * 1.15
        // Armor 4.6 and attack 3.45 are 4 and 3 scaled by the same 1.15 as max health.
        assertEquals(4.6, p.getAttributeValue(Attributes.ARMOR), D);
        assertEquals(3.45, p.getAttributeValue(Attributes.ATTACK_DAMAGE), D);
        p.addEffect(new MobEffectInstance(MobEffects.POISON, 100, 0));
        p.setTicksFrozen(100);
        // One host tick runs the wearer's tick handling, which must clear both the poison and the
        // frozen ticks.
        Host.game().tick(1);
        assertFalse(p.hasEffect(MobEffects.POISON));
        assertEquals(0, p.getTicksFrozen());
        Mob villager = mob(EntityType.VILLAGER);
        p.attack(villager);
        assertEquals(10, villager.getHealth(), D); // the ancient fix comes last: set to 10
        assertEquals(1, villager.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        assertEquals(20 - 2.3 * 0.4, p.getHealth(), D); // 5% of 46 as magic, which the arcane group cuts to 40%
        set(Config.VAULT_ENABLE_ENHANCE, false);
        set(Config.VAULT_ENABLE_ARCANE, false);
        set(Config.VAULT_ENABLE_ANCIENT, false);
        // Built after the change: max health falls to 20 * 1.15 = 23 and attack to 1 * 1.15, while
        // armor stays.
        ServerPlayer q = wearer();
        assertEquals(23, q.getMaxHealth(), D);
        assertEquals(4.6, q.getAttributeValue(Attributes.ARMOR), D);
        assertEquals(1.15, q.getAttributeValue(Attributes.ATTACK_DAMAGE), D);
        q.addEffect(new MobEffectInstance(MobEffects.POISON, 100, 0));
        Host.game().tick(1);
        assertTrue(q.hasEffect(MobEffects.POISON));
        Mob other = mob(EntityType.VILLAGER);
        q.attack(other);
        // A plain hit: 20 - 1.15 = 18.85, with no fixed 10, and the wearer pays no health.
        assertEquals(20 - 1.15, other.getHealth(), D);
        assertEquals(20, q.getHealth(), D);
    }

    /** J28/J06: a V press teleports the presser, not another wearer, on its next tick to a safe spot in another dimension; a second press within 5 s does not. */
    @Test
    void keyPressTeleportsWithCooldown() {
        ServerPlayer other = wearer();
        ServerPlayer p = wearer();
        Host.game().pressKey(p, InputConstants.KEY_V);
        Host.game().tick(1);
        // The other wearer stays in the overworld, so a press moves only its own presser.
        assertSame(Host.overworld(), other.level());
        Level there = p.level();
        assertNotSame(Host.overworld(), there);
        // (0.5, 61, 0.5) is the block centre just above the y 60 floor from floors().
        assertEquals(0.5, p.getX(), D);
        assertEquals(61, p.getY(), D);
        assertEquals(0.5, p.getZ(), D);
        // One tick later is inside the cooldown, so the player stays put.
        Host.game().pressKey(p, InputConstants.KEY_V);
        Host.game().tick(1);
        assertSame(there, p.level());
    }

    /** J28: under UNDEAD_PROCS a lethal hit is cancelled, health full, the wearer sent to another dimension; a held totem is left to save. */
    @Test
    void deathSaveTeleportsUnlessATotemIsHeld() {
        set(Config.VAULT_TELEPORT_TRIGGER, Config.TeleportTrigger.UNDEAD_PROCS);
        ServerPlayer p = wearer();
        // false: the lethal hit is cancelled, health is refilled to the full 46, and the wearer is
        // sent elsewhere.
        assertFalse(p.hurt(p.damageSources().generic(), 100));
        assertEquals(46, p.getHealth(), D);
        assertNotSame(Host.overworld(), p.level());
        assertEquals(61, p.getY(), D);
        ServerPlayer q = wearer();
        ItemStack totem = new ItemStack(Items.TOTEM_OF_UNDYING);
        q.setItemInHand(InteractionHand.MAIN_HAND, totem);
        // A held totem lets the hit through: the totem is used up, 1 health is left, and there is
        // no teleport.
        assertTrue(q.hurt(q.damageSources().generic(), 100));
        assertEquals(1, q.getHealth(), D);
        assertTrue(totem.isEmpty());
        assertSame(Host.overworld(), q.level());
        ServerPlayer armored = wearer();
        // 20 added to the wearer's 4.6 gives 24.6 armor, enough to reach the game's 80% armor cap,
        // so 6 * 0.2 = 1.2.
        armored.getAttribute(Attributes.ARMOR).addPermanentModifier(new AttributeModifier(
                ResourceLocation.fromNamespaceAndPath("test", "armor"), 20, AttributeModifier.Operation.ADD_VALUE));
        armored.setHealth(5);
        assertTrue(armored.hurt(armored.damageSources().mobAttack(mob(EntityType.ZOMBIE)), 6)); // armor leaves 1.2: not lethal, no save
        assertEquals(5 - 1.2, armored.getHealth(), D);
        assertSame(Host.overworld(), armored.level());
    }

    /** J28: the whitelist (use_whitelist) or the blacklist limits the target dimension. */
    @Test
    void listsLimitTheChoice() {
        set(Config.VAULT_USE_WHITELIST, true);
        set(Config.VAULT_TELEPORT_DIMENSION_WHITELIST, List.of("minecraft:the_end"));
        // Each of six fresh wearers must reach the End, the one listed dimension, not just the
        // first.
        teleportsEachTimeTo(Level.END);
        set(Config.VAULT_USE_WHITELIST, false);
        set(Config.VAULT_TELEPORT_DIMENSION_BLACKLIST, List.of("minecraft:the_end"));
        // With the whitelist off the blacklist applies instead, and with the End barred each
        // wearer must reach the nether.
        teleportsEachTimeTo(Level.NETHER);
    }

    /** J28: a spawn buried in rock climbs to the first two free blocks above it. */
    @Test
    void buriedSpawnClimbsOutOfTheRock() {
        ServerLevel nether = Host.game().level(Level.NETHER);
        // Fills y 61 to 65 above the y 60 floor, so the first two free blocks are 66 and 67.
        for (int y = 61; y <= 65; y++) nether.setBlockAndUpdate(new BlockPos(0, y, 0), Blocks.STONE.defaultBlockState());
        try {
            set(Config.VAULT_USE_WHITELIST, true);
            set(Config.VAULT_TELEPORT_DIMENSION_WHITELIST, List.of("minecraft:the_nether"));
            ServerPlayer p = wearer();
            Host.game().pressKey(p, InputConstants.KEY_V);
            Host.game().tick(1);
            assertSame(nether, p.level());
            assertEquals(66, p.getY(), D);
        } finally {
            for (int y = 61; y <= 65; y++) nether.setBlockAndUpdate(new BlockPos(0, y, 0), Blocks.AIR.defaultBlockState());
        }
    }

    /** J28: undead (zombie) can't target the wearer; others can, and enable_wither false lets undead too. */
    @Test
    void undeadCannotTargetTheWearer() {
        ServerPlayer p = wearer();
        Mob zombie = mob(EntityType.ZOMBIE), pillager = mob(EntityType.PILLAGER);
        zombie.setTarget(p);
        // The zombie's setTarget on the wearer is refused and leaves no target, while the pillager
        // keeps its target.
        assertNull(zombie.getTarget());
        pillager.setTarget(p);
        assertSame(p, pillager.getTarget());
        set(Config.VAULT_ENABLE_WITHER, false);
        zombie.setTarget(p);
        assertSame(p, zombie.getTarget());
    }

    /**
     * Runs once and is never undone; each landing at y 61 depends on these floors.
     */
    @BeforeAll
    static void floors() {
        Host.game().level(Level.NETHER).setBlockAndUpdate(new BlockPos(0, 60, 0), Blocks.STONE.defaultBlockState());
        Host.game().level(Level.END).setBlockAndUpdate(new BlockPos(0, 60, 0), Blocks.END_STONE.defaultBlockState());
    }

    /**
     * Resets each touched value before the one reload, so the next test starts from defaults.
     */
    @AfterEach
    void cleanUp() {
        SPAWNED.forEach(Entity::discard);
        SPAWNED.clear();
        TOUCHED.forEach(VaultEyeTest::reset);
        TOUCHED.clear();
        Host.game().reloadConfigs();
    }

    private static void teleportsEachTimeTo(net.minecraft.resources.ResourceKey<Level> dimension) {
        for (int i = 0; i < 6; i++) {
            ServerPlayer p = wearer();
            Host.game().pressKey(p, InputConstants.KEY_V);
            Host.game().tick(1);
            assertSame(Host.game().level(dimension), p.level());
        }
    }

    private static ServerPlayer wearer() {
        ServerPlayer p = Host.wearer("end_remastered_promax:vault_eye");
        SPAWNED.add(p);
        return p;
    }

    private static Mob mob(EntityType<Mob> type) {
        Mob mob = Host.game().spawn(type, Host.overworld(), 1.5, 64, 0.5);
        SPAWNED.add(mob);
        return mob;
    }

    /**
     * Records the value for reset, then reloads configs so the new value is in effect before the
     * test's next step.
     */
    private static <T> void set(ModConfigSpec.ConfigValue<T> value, T to) {
        TOUCHED.add(value);
        value.set(to);
        Host.game().reloadConfigs();
    }

    private static <T> void reset(ModConfigSpec.ConfigValue<T> value) {
        value.set(value.getDefault());
    }
}
