/*
 * Tests the effects of the endrem eyes while worn in the charm slot. Damage is measured with
 * hit(), dropped items with drops(), and potion effects with assertEffect(). Tests change drop
 * chances, the repair percent and block light, so the after-each method puts these values back and
 * reloads the config.
 */
package org.example.xianziyu.end_remastered_promax;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J07, J08, J10, J11, J15, J16, J17, J19: the endrem eyes worn in the charm slot. */
class EndremEyesTest {
    /**
     * Tolerance for floating-point damage and attribute comparisons.
     */
    private static final double D = 1e-3;

    /**
     * Each value reset here is one that some test changes. The light is reset at block 0,64,0,
     * which is the block where wearers spawn.
     */
    @AfterEach
    void defaults() {
        Config.ROGUE_EYE_DROP_CHANCE.set(0.25);
        Config.ROGUE_EYE_WARDEN_DROP_CHANCE.set(0.2);
        Config.MAGICAL_EYE_TOTEM_DROP_CHANCE.set(0.3);
        Config.LOST_EYE_REPAIR_PERCENT.set(0.01);
        Host.game().reloadConfigs();
        Host.overworld().setBrightness(new BlockPos(0, 64, 0), 15);
    }

    /** Health the target loses from one hit, taken at full health and out of i-frames. */
    private static float hit(LivingEntity target, DamageSource source, float amount) {
        // Clearing invulnerability ticks makes the hit register, and full health makes the health
        // difference measure this one hit only.
        target.invulnerableTime = 0;
        target.setHealth(target.getMaxHealth());
        target.hurt(source, amount);
        return target.getMaxHealth() - target.getHealth();
    }

    private static Mob mob(EntityType<Mob> type, Level level) {
        // Mobs spawn at 3,64,3, away from the wearer's block, so light changed at the wearer does
        // not change the mob's light.
        return Host.game().spawn(type, (ServerLevel) level, 3, 64, 3);
    }

    /** The items dropped into the level while the action runs. */
    private static List<Item> drops(Level level, Runnable action) {
        // Takes a snapshot first, so only item entities that appear during the action are
        // returned.
        List<?> before = level.getAllEntities();
        action.run();
        return level.getAllEntities().stream().filter(e -> e instanceof ItemEntity && !before.contains(e))
                .map(e -> ((ItemEntity) e).getItem().getItem()).toList();
    }

    /**
     * Config fields are read into cached values on reload, so every change is followed by
     * reloadConfigs.
     */
    private static void setConfig(Runnable set) {
        set.run();
        Host.game().reloadConfigs();
    }

    private static void assertEffect(LivingEntity e, Holder<MobEffect> effect, int duration, int amplifier) {
        // If the effect is absent, getEffect returns null and the test fails on the following
        // line.
        MobEffectInstance i = e.getEffect(effect);
        assertEquals(duration, i.getDuration());
        assertEquals(amplifier, i.getAmplifier());
    }

    /** J07: light 4 at the wearer's block (threshold 10): taken x0.82, dealt x1.3; at light 10 no change. */
    @Test
    void blackEyeScalesDamageInTheDark() {
        ServerPlayer p = Host.wearer("endrem:black_eye");
        Mob villager = mob(EntityType.VILLAGER, p.level()); // its own block stays at light 15
        Host.overworld().setBrightness(p.blockPosition(), 4);
        // Light 4 is 6 levels below the threshold of 10. Damage taken becomes 10 × (1 − 0.18) =
        // 8.2, and damage dealt becomes 10 × 1.3 = 13.
        assertEquals(10 * (1 - 0.03 * 6), hit(p, p.damageSources().magic(), 10), D);
        assertEquals(10 * (1 + 0.05 * 6), hit(villager, p.damageSources().playerAttack(p), 10), D);
        Host.overworld().setBrightness(p.blockPosition(), 10);
        // At light 10, which equals the threshold, nothing changes, so only strictly lower light
        // counts.
        assertEquals(10, hit(p, p.damageSources().magic(), 10), D);
        assertEquals(10, hit(villager, p.damageSources().playerAttack(p), 10), D);
    }

    /** J08: +4 armor gone on unequip; hits give Slowness II and Weakness I for 60 ticks; frost reset for the wearer only. */
    @Test
    void coldEyeArmorChillAndFrost() {
        ServerPlayer other = Host.wearer("endrem:cold_eye");
        assertEquals(4.0, other.getAttributeValue(Attributes.ARMOR), D);
        Host.game().unequipCurio(other, "charm");
        assertEquals(0.0, other.getAttributeValue(Attributes.ARMOR), D);
        ServerPlayer p = Host.wearer("endrem:cold_eye");
        Mob villager = mob(EntityType.VILLAGER, p.level());
        p.attack(villager);
        // Amplifier 1 is Slowness II, lasting 60 ticks.
        assertEffect(villager, MobEffects.MOVEMENT_SLOWDOWN, 60, 1);
        assertEffect(villager, MobEffects.WEAKNESS, 60, 0);
        // The other player had the eye removed above, so its hit on a fresh villager must add no
        // slowness.
        other.attack(villager = mob(EntityType.VILLAGER, p.level()));
        assertFalse(villager.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
        p.setTicksFrozen(100);
        other.setTicksFrozen(100);
        Host.game().tick(1);
        assertEquals(0, p.getTicksFrozen());
        // After one tick the wearer's frost is reset to 0, while the non-wearer only thaws from
        // 100 to 98.
        assertEquals(98, other.getTicksFrozen());
    }

    /** J10: dealt x(1 + 0.02 per enchantment level on armor, hands and the curios); none: unchanged. */
    @Test
    void crypticEyeCountsEnchantmentLevels() {
        ItemStack eye = Host.stack("endrem:cryptic_eye");
        ServerPlayer p = Host.game().spawnPlayer(Host.overworld(), 0.5, 64, 0.5);
        assertTrue(Host.game().equipCurio(p, "charm", eye));
        Mob villager = mob(EntityType.VILLAGER, p.level());
        // With no enchanted gear, damage is unchanged.
        assertEquals(10, hit(villager, p.damageSources().playerAttack(p), 10), D);
        p.getInventory().armor.set(2, enchanted(Items.IRON_CHESTPLATE, "a", 3));
        p.setItemInHand(InteractionHand.MAIN_HAND, enchanted(Items.DIAMOND_SWORD, "b", 5));
        // The chestplate's 3 levels plus the sword's 5 make 8 levels, so 10 × (1 + 0.16) = 11.6.
        assertEquals(11.6, hit(villager, p.damageSources().playerAttack(p), 10), D);
        p.setItemInHand(InteractionHand.OFF_HAND, enchanted(Items.STICK, "c", 1));
        eye.enchant(Holder.direct(new Enchantment(Component.literal("d"))), 2);
        // Adding 1 level in the off hand and 2 on the worn eye makes 11 levels, so 10 × 1.22 =
        // 12.2. This shows that curio stacks are counted too.
        assertEquals(12.2, hit(villager, p.damageSources().playerAttack(p), 10), D);
        // Without the eye the same gear gives nothing.
        Host.game().unequipCurio(p, "charm");
        assertEquals(10, hit(villager, p.damageSources().playerAttack(p), 10), D);
    }

    /**
     * Builds an enchantment with a literal name, attached through a direct holder rather than
     * looked up in the registry.
     */
    private static ItemStack enchanted(Item item, String name, int level) {
        ItemStack stack = new ItemStack(item);
        stack.enchant(Holder.direct(new Enchantment(Component.literal(name))), level);
        return stack;
    }

    /** J11: an attacker of the wearer gets Wither II, Poison II, Slowness II for 1200 ticks; no attacker, no effects. */
    @Test
    void cursedEyeCursesTheAttacker() {
        ServerPlayer p = Host.wearer("endrem:cursed_eye");
        Mob pillager = mob(EntityType.PILLAGER, p.level());
        pillager.doHurtTarget(p);
        // Amplifier 1 is level II, and each curse lasts 1200 ticks.
        assertEffect(pillager, MobEffects.WITHER, 1200, 1);
        assertEffect(pillager, MobEffects.POISON, 1200, 1);
        assertEffect(pillager, MobEffects.MOVEMENT_SLOWDOWN, 1200, 1);
        // Generic damage has no attacker, and the wearer must gain no effects from it.
        hit(p, p.damageSources().generic(), 2);
        assertTrue(p.getActiveEffects().isEmpty());
        Mob other = mob(EntityType.PILLAGER, p.level());
        // A player without the eye passes no curse to its attacker.
        other.doHurtTarget(Host.wearer(null));
        assertTrue(other.getActiveEffects().isEmpty());
    }

    /** J15: +2 attack damage; every 20 ticks 1% (at least 1) of the first damaged of armor, main hand, off hand. */
    @Test
    void lostEyeAttackAndRepair() {
        ServerPlayer p = Host.wearer("endrem:lost_eye");
        // The base attack damage of 1 plus the eye's 2 gives 3.
        assertEquals(3.0, p.getAttributeValue(Attributes.ATTACK_DAMAGE), D);
        Mob villager = mob(EntityType.VILLAGER, p.level());
        villager.invulnerableTime = 0;
        p.attack(villager);
        // The villager's 20 health minus the 3 damage leaves 17.
        assertEquals(17, villager.getHealth(), D);
        ItemStack chest = new ItemStack(Items.IRON_CHESTPLATE);
        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        chest.setDamageValue(100);
        sword.setDamageValue(50);
        p.getInventory().armor.set(2, chest);
        p.setItemInHand(InteractionHand.MAIN_HAND, sword);
        // Repair runs every 20 ticks, so nothing changes after 19 ticks.
        Host.game().tick(19);
        assertEquals(100, chest.getDamageValue());
        Host.game().tick(1);
        // The chestplate is checked first, and 1% of its durability is repaired, taking damage
        // from 100 to 98. The sword waits.
        assertEquals(98, chest.getDamageValue());
        assertEquals(50, sword.getDamageValue());
        chest.setDamageValue(1);
        Host.game().tick(20);
        // Damage 1 is repaired to 0, and this cycle still goes to the chestplate.
        assertEquals(0, chest.getDamageValue());
        assertEquals(50, sword.getDamageValue());
        Host.game().tick(20);
        // Once the chestplate is undamaged, the sword is the first damaged item: 1% of 1561 is 15,
        // so 50 becomes 35.
        assertEquals(35, sword.getDamageValue()); // 1% of 1561 = 15
        setConfig(() -> Config.LOST_EYE_REPAIR_PERCENT.set(0.0001));
        Host.game().tick(20);
        // At 0.01%, 1561 gives 0.16, which is raised to the minimum of 1, so 35 becomes 34.
        assertEquals(34, sword.getDamageValue());
        Host.game().unequipCurio(p, "charm");
        assertEquals(1.0, p.getAttributeValue(Attributes.ATTACK_DAMAGE), D);
    }

    /** J16: x2 to illagers (tag) and listed extras, x0.5 from them, others unchanged; totem on a kill. */
    @Test
    void magicalEyeAgainstIllagers() {
        ServerPlayer p = Host.wearer("endrem:magical_eye");
        DamageSource mine = p.damageSources().playerAttack(p);
        // The Illusioner is in the tag only and the witch is in the config list only, and both
        // take 5 × 2 = 10.
        assertEquals(10, hit(mob(EntityType.ILLUSIONER, p.level()), mine, 5), D); // in the tag only
        assertEquals(10, hit(mob(EntityType.WITCH, p.level()), mine, 5), D); // in the config list only
        assertEquals(5, hit(mob(EntityType.PIG, p.level()), mine, 5), D);
        Mob vindicator = mob(EntityType.VINDICATOR, p.level());
        p.invulnerableTime = 0;
        vindicator.doHurtTarget(p);
        // The vindicator's hit on the wearer is halved, so the wearer loses 2.5 health.
        assertEquals(2.5, p.getMaxHealth() - p.getHealth(), D);
        Mob zombie = mob(EntityType.ZOMBIE, p.level());
        // A zombie is neither in the tag nor in the list, so its damage is unchanged.
        assertEquals(4, hit(p, p.damageSources().mobAttack(zombie), 4), D);
        setConfig(() -> Config.MAGICAL_EYE_TOTEM_DROP_CHANCE.set(1.0));
        vindicator.setHealth(1);
        // At a drop chance of 1.0, killing the vindicator from 1 health drops exactly one totem.
        assertEquals(List.of(Items.TOTEM_OF_UNDYING), drops(p.level(), () -> vindicator.hurt(mine, 5)));
        assertTrue(vindicator.isRemoved());
        Mob pig = mob(EntityType.PIG, p.level());
        pig.setHealth(1);
        // Killing a mob that is not an illager drops nothing.
        assertEquals(List.of(), drops(p.level(), () -> pig.hurt(mine, 5)));
    }

    /** J17: fire damage taken is 0; burning targets take x1.5 in the overworld, x2 in the nether. */
    @Test
    void netherEyeFireImmunityAndBurningTargets() {
        ServerPlayer p = Host.wearer("endrem:nether_eye");
        // Fire and lava do no damage to the wearer, while a player without the eye takes the full
        // 4.
        assertEquals(0, hit(p, p.damageSources().onFire(), 4), D);
        assertEquals(0, hit(p, p.damageSources().lava(), 4), D);
        assertEquals(4, hit(Host.wearer(null), p.damageSources().lava(), 4), D);
        Mob villager = mob(EntityType.VILLAGER, p.level());
        assertEquals(4, hit(villager, p.damageSources().playerAttack(p), 4), D);
        villager.setRemainingFireTicks(100);
        // A burning target takes 4 × 1.5 = 6 in the overworld.
        assertEquals(6, hit(villager, p.damageSources().playerAttack(p), 4), D);
        ServerLevel nether = Host.game().level(Level.NETHER);
        // A separate wearer is spawned in the nether to check the nether multiplier.
        ServerPlayer q = Host.game().spawnPlayer(nether, 0.5, 64, 0.5);
        assertTrue(Host.game().equipCurio(q, "charm", Host.stack("endrem:nether_eye")));
        Mob burning = mob(EntityType.VILLAGER, nether);
        burning.setRemainingFireTicks(100);
        // In the nether, a burning target takes 4 × 2 = 8.
        assertEquals(8, hit(burning, q.damageSources().playerAttack(q), 4), D);
    }

    /** J19: a hit on a mapped mob drops its item at the drop chance; unmapped none; a warden a weighted apple. */
    @Test
    void rogueEyeStealsDrops() {
        ServerPlayer p = Host.wearer("endrem:rogue_eye");
        Level level = p.level();
        setConfig(() -> Config.ROGUE_EYE_DROP_CHANCE.set(1.0));
        Mob villager = mob(EntityType.VILLAGER, level);
        // At a drop chance of 1.0, the mapped villager drops an emerald. The unmapped pillager
        // drops nothing, and magic damage drops nothing.
        assertEquals(List.of(Items.EMERALD), drops(level, () -> villager.hurt(p.damageSources().playerAttack(p), 1)));
        Mob pillager = mob(EntityType.PILLAGER, level);
        assertEquals(List.of(), drops(level, () -> pillager.hurt(p.damageSources().playerAttack(p), 1)));
        assertEquals(List.of(), drops(level, () -> villager.hurt(p.damageSources().magic(), 1)));
        setConfig(() -> Config.ROGUE_EYE_DROP_CHANCE.set(0.0));
        // The villager was just hit, so its invulnerability ticks are cleared to let this hit
        // register.
        villager.invulnerableTime = 0;
        assertEquals(List.of(), drops(level, () -> villager.hurt(p.damageSources().playerAttack(p), 1)));
        setConfig(() -> Config.ROGUE_EYE_WARDEN_DROP_CHANCE.set(1.0));
        Mob warden = mob(EntityType.WARDEN, level);
        List<Item> apples = drops(level, () -> {
            // Each of the 500 zero-damage hits drops one apple at a chance of 1.0.
            for (int i = 0; i < 500; i++) warden.hurt(p.damageSources().playerAttack(p), 0);
        });
        assertEquals(500, apples.size());
        long enchanted = apples.stream().filter(i -> i == Items.ENCHANTED_GOLDEN_APPLE).count();
        assertEquals(500 - enchanted, apples.stream().filter(i -> i == Items.GOLDEN_APPLE).count());
        // A weight of 10 in 100 means about 50 of the 500 should be enchanted, and the bounds of
        // 20 to 100 leave room for chance.
        assertTrue(enchanted > 20 && enchanted < 100, "weight 10 of 100, got " + enchanted + "/500");
    }
}
