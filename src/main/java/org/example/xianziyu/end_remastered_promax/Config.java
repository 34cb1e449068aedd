/*
 * Defines the mod's config schema with one shared ModConfigSpec builder and copies the values into
 * plain static fields whenever a config event arrives. The schema has a global section, one
 * section per eye item and a teleport section. Two static initializers run in textual order: the
 * first writes global_settings, and the second defines the eye and teleport sections and ends by
 * building SPEC, so no definition may come after that build. onLoad reads each spec value, narrows
 * doubles to floats, resolves registry ids, and parses comma-separated entries into effect
 * records, drop maps and weighted drop lists. calculateTargetExtraDamage reads the cached mode
 * string that onLoad sets.
 */
package org.example.xianziyu.end_remastered_promax;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Registers the class on the mod event bus, so the static onLoad method below is called for
 * ModConfigEvent without being registered by hand. The class itself is never instantiated;
 * everything in it is static.
 */
@EventBusSubscriber(modid = "end_remastered_promax", bus = EventBusSubscriber.Bus.MOD)
public class Config {

    /**
     * Shared by both static initializers. Because static fields and blocks initialize in source
     * order, it must be declared above them. Each push opens a named section, and the next define
     * calls land under that section until the matching pop. A missing pop would nest every later
     * section inside the previous one.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    // ==================== 全局设置 ====================
    public static final ModConfigSpec.ConfigValue<String> GLOBAL_TARGET_DAMAGE_MODE;

    static {
        // This block runs before the large block further down, so global_settings is the first
        // section written to the file.
        BUILDER.push("global_settings");
        // Stored as a free string with no list of allowed values. calculateTargetExtraDamage
        // matches it with a case-sensitive switch. An unrecognised value such as "fixed" or
        // "Player_Health" falls to the default branch and is treated like TARGET_HEALTH.
        GLOBAL_TARGET_DAMAGE_MODE = BUILDER.comment(
                "Target extra damage calculation mode. Options: \"TARGET_HEALTH\", \"PLAYER_HEALTH\", \"FIXED\". Default: \"PLAYER_HEALTH\""
        ).define("target_damage_mode", "PLAYER_HEALTH");
        BUILDER.pop();
    }

    // ==================== 黑眼睛配置 ====================
    public static final ModConfigSpec.IntValue BLACK_EYE_BRIGHTNESS_THRESHOLD;
    /**
     * Kept as a fraction. The spec below bounds the reduction to 0–1 but leaves the bonus
     * open-ended. onLoad narrows both to floats.
     */
    public static final ModConfigSpec.DoubleValue BLACK_EYE_DAMAGE_REDUCTION_PER_LEVEL;
    public static final ModConfigSpec.DoubleValue BLACK_EYE_DAMAGE_BONUS_PER_LEVEL;

    // ==================== 寒冰之眼配置 ====================
    public static final ModConfigSpec.IntValue COLD_EYE_SLOWNESS_DURATION;
    public static final ModConfigSpec.IntValue COLD_EYE_SLOWNESS_AMPLIFIER;
    public static final ModConfigSpec.IntValue COLD_EYE_WEAKNESS_DURATION;
    public static final ModConfigSpec.IntValue COLD_EYE_WEAKNESS_AMPLIFIER;
    public static final ModConfigSpec.BooleanValue COLD_EYE_IMMUNE_TO_FREEZING;

    // ==================== 腐化之眼配置 ====================
    public static final ModConfigSpec.DoubleValue CORRUPTED_EYE_SELF_DAMAGE_RATIO;
    /**
     * Pairs with CORRUPTED_EYE_FIXED_DAMAGE. These two values have the same roles as the ratio and
     * fixed arguments of calculateTargetExtraDamage: the ratio is used in the health-based modes,
     * the fixed value only in FIXED.
     */
    public static final ModConfigSpec.DoubleValue CORRUPTED_EYE_TARGET_DAMAGE_RATIO;
    public static final ModConfigSpec.DoubleValue CORRUPTED_EYE_FIXED_DAMAGE;

    // ==================== 神秘之眼配置 ====================
    public static final ModConfigSpec.DoubleValue CRYPTIC_EYE_DAMAGE_PER_LEVEL;

    // ==================== 诅咒之眼配置 ====================
    public static final ModConfigSpec.ConfigValue<List<? extends String>> CURSED_EYE_EFFECTS;

    // ==================== 恶魔之眼配置 ====================
    public static final ModConfigSpec.DoubleValue EVIL_EYE_DAMAGE_REDUCTION;

    // ==================== 异国之眼配置 ====================
    public static final ModConfigSpec.ConfigValue<List<? extends String>> EXOTIC_EYE_AFFECTED_ATTRIBUTES;
    /**
     * A fraction of the base value, e.g. 0.10 for ten percent. It has no upper bound, so 1.5 is
     * accepted.
     */
    public static final ModConfigSpec.DoubleValue EXOTIC_EYE_BONUS_PERCENT;

    // ==================== 守卫者之眼配置 ====================
    public static final ModConfigSpec.IntValue GUARDIAN_EYE_EFFECT_RADIUS;
    /**
     * A period in ticks. The spec's lower bound of 1 means a zero or negative interval cannot be
     * loaded.
     */
    public static final ModConfigSpec.IntValue GUARDIAN_EYE_DAMAGE_INTERVAL;
    public static final ModConfigSpec.IntValue GUARDIAN_EYE_DIG_SLOWDOWN_AMPLIFIER;
    public static final ModConfigSpec.IntValue GUARDIAN_EYE_MOVEMENT_SLOWDOWN_AMPLIFIER;
    public static final ModConfigSpec.DoubleValue GUARDIAN_EYE_DAMAGE_PERCENT;
    public static final ModConfigSpec.BooleanValue GUARDIAN_EYE_WATER_BREATHING_ENABLED;
    public static final ModConfigSpec.BooleanValue GUARDIAN_EYE_REMOVE_DIG_SLOWDOWN_ENABLED;

    // ==================== 失落之眼配置 ====================
    public static final ModConfigSpec.DoubleValue LOST_EYE_ATTACK_DAMAGE_BONUS;
    /**
     * Interval in ticks with a minimum of 1. The percent is a fraction of the item's maximum
     * durability bounded to 0–1, and the item count has a minimum of 1.
     */
    public static final ModConfigSpec.IntValue LOST_EYE_REPAIR_INTERVAL;
    public static final ModConfigSpec.DoubleValue LOST_EYE_REPAIR_PERCENT;
    public static final ModConfigSpec.IntValue LOST_EYE_MAX_REPAIR_ITEMS;

    // ==================== 魔力之眼配置 ====================
    public static final ModConfigSpec.DoubleValue MAGICAL_EYE_DAMAGE_MULTIPLIER;
    /**
     * Described as the share of damage still taken, not the share removed, so 0.5 halves the hit
     * and 0.0 would remove it entirely.
     */
    public static final ModConfigSpec.DoubleValue MAGICAL_EYE_DAMAGE_REDUCTION;
    public static final ModConfigSpec.DoubleValue MAGICAL_EYE_TOTEM_DROP_CHANCE;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> MAGICAL_EYE_EXTRA_ENTITIES;

    // ==================== 下界之眼配置 ====================
    public static final ModConfigSpec.BooleanValue NETHER_EYE_IMMUNE_TO_FIRE;
    public static final ModConfigSpec.DoubleValue NETHER_EYE_DAMAGE_MULTIPLIER_OVERWORLD;
    /**
     * The spec gives both multipliers a floor of 1.0, so neither can be set to reduce damage.
     */
    public static final ModConfigSpec.DoubleValue NETHER_EYE_DAMAGE_MULTIPLIER_NETHER;

    // ==================== 远古之眼配置 ====================
    public static final ModConfigSpec.IntValue OLD_EYE_HEAL_INTERVAL;
    public static final ModConfigSpec.DoubleValue OLD_EYE_HEAL_PERCENT;
    /**
     * Two heal amounts: one is a fraction of maximum health bounded to 0–1, the other a flat
     * amount with no upper bound.
     */
    public static final ModConfigSpec.DoubleValue OLD_EYE_HEAL_FLAT;

    // ==================== 无赖之眼配置 ====================
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ROGUE_EYE_ENTITY_DROPS;
    /**
     * Probabilities in 0–1. The entity list and the warden list use different string layouts; see
     * their definitions below.
     */
    public static final ModConfigSpec.DoubleValue ROGUE_EYE_DROP_CHANCE;
    public static final ModConfigSpec.DoubleValue ROGUE_EYE_WARDEN_DROP_CHANCE;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ROGUE_EYE_WARDEN_DROPS;

    // ==================== 不死之眼配置 ====================
    public static final ModConfigSpec.IntValue UNDEAD_EYE_COOLDOWN_SECONDS;
    /**
     * The cooldown is in seconds while the invulnerability is in ticks, so callers must convert
     * the units separately.
     */
    public static final ModConfigSpec.IntValue UNDEAD_EYE_INVULNERABLE_TICKS;

    // ==================== 女巫之眼配置 ====================
    public static final ModConfigSpec.ConfigValue<List<? extends String>> WITCH_EYE_BENEFICIAL_EFFECTS;
    public static final ModConfigSpec.IntValue WITCH_EYE_EFFECT_DURATION;
    /**
     * A probability in 0–1. The default of 1.0 means the effect triggers on every qualifying hit.
     */
    public static final ModConfigSpec.DoubleValue WITCH_EYE_TRIGGER_CHANCE;

    // ==================== 凋灵之眼配置 ====================
    public static final ModConfigSpec.ConfigValue<List<? extends String>> WITHER_EYE_UNDEAD_ENTITIES;
    /**
     * A radius in blocks, bounded to 1–128 by the spec.
     */
    public static final ModConfigSpec.IntValue WITHER_EYE_RETALIATION_RADIUS;

    // ==================== 环境之眼配置 ====================
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ENVIRONMENT_EYE_AFFECTED_ATTRIBUTES;
    public static final ModConfigSpec.DoubleValue ENVIRONMENT_EYE_BONUS_PERCENT;
    public static final ModConfigSpec.BooleanValue ENVIRONMENT_EYE_IMMUNE_TO_FIRE;
    public static final ModConfigSpec.DoubleValue ENVIRONMENT_EYE_DAMAGE_MULTIPLIER_OVERWORLD;
    public static final ModConfigSpec.DoubleValue ENVIRONMENT_EYE_DAMAGE_MULTIPLIER_NETHER;
    public static final ModConfigSpec.IntValue ENVIRONMENT_EYE_SLOWNESS_DURATION;
    public static final ModConfigSpec.IntValue ENVIRONMENT_EYE_SLOWNESS_AMPLIFIER;
    public static final ModConfigSpec.IntValue ENVIRONMENT_EYE_WEAKNESS_DURATION;
    public static final ModConfigSpec.IntValue ENVIRONMENT_EYE_WEAKNESS_AMPLIFIER;
    public static final ModConfigSpec.BooleanValue ENVIRONMENT_EYE_IMMUNE_TO_FREEZING;
    /**
     * A fraction in 0–1 of the target's armour to ignore. It has no counterpart in the other eye
     * sections.
     */
    public static final ModConfigSpec.DoubleValue ENVIRONMENT_EYE_ARMOR_PENETRATION;

    // ==================== 强化之眼配置 ====================
    public static final ModConfigSpec.IntValue ENHANCE_EYE_BRIGHTNESS_THRESHOLD;
    public static final ModConfigSpec.DoubleValue ENHANCE_EYE_DAMAGE_REDUCTION_PER_LEVEL;
    public static final ModConfigSpec.DoubleValue ENHANCE_EYE_DAMAGE_BONUS_PER_LEVEL;
    public static final ModConfigSpec.DoubleValue ENHANCE_EYE_SELF_DAMAGE_RATIO;
    public static final ModConfigSpec.DoubleValue ENHANCE_EYE_TARGET_DAMAGE_RATIO;
    public static final ModConfigSpec.DoubleValue ENHANCE_EYE_FIXED_DAMAGE;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ENHANCE_EYE_ENTITY_DROPS;
    public static final ModConfigSpec.DoubleValue ENHANCE_EYE_DROP_CHANCE;
    public static final ModConfigSpec.DoubleValue ENHANCE_EYE_WARDEN_DROP_CHANCE;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ENHANCE_EYE_WARDEN_DROPS;
    /**
     * Unlike the other enhance_eye keys, this one has no parenthesised source eye in its
     * description.
     */
    public static final ModConfigSpec.DoubleValue ENHANCE_EYE_MAX_HEALTH_BONUS;

    // ==================== 诡异之眼配置 ====================
    public static final ModConfigSpec.ConfigValue<List<? extends String>> WEIRD_EYE_CURSED_EFFECTS;
    public static final ModConfigSpec.IntValue WEIRD_EYE_EFFECT_RADIUS;
    public static final ModConfigSpec.IntValue WEIRD_EYE_DAMAGE_INTERVAL;
    public static final ModConfigSpec.IntValue WEIRD_EYE_DIG_SLOWDOWN_AMPLIFIER;
    public static final ModConfigSpec.IntValue WEIRD_EYE_MOVEMENT_SLOWDOWN_AMPLIFIER;
    public static final ModConfigSpec.DoubleValue WEIRD_EYE_DAMAGE_PERCENT;
    public static final ModConfigSpec.BooleanValue WEIRD_EYE_WATER_BREATHING_ENABLED;
    public static final ModConfigSpec.BooleanValue WEIRD_EYE_REMOVE_DIG_SLOWDOWN_ENABLED;
    public static final ModConfigSpec.IntValue WEIRD_EYE_COOLDOWN_SECONDS;
    public static final ModConfigSpec.IntValue WEIRD_EYE_INVULNERABLE_TICKS;
    public static final ModConfigSpec.BooleanValue WEIRD_EYE_DAMAGE_CAP_ENABLED;
    public static final ModConfigSpec.DoubleValue WEIRD_EYE_DAMAGE_CAP_PERCENT;
    /**
     * The cap pair: a percent of maximum health bounded to 0–1, and a flat amount with no upper
     * bound. The descriptions say 0 means no limit for each of them.
     */
    public static final ModConfigSpec.DoubleValue WEIRD_EYE_DAMAGE_CAP_FLAT;

    // ==================== Arcane Eye 配置 ====================
    public static final ModConfigSpec.DoubleValue ARCANE_EYE_DAMAGE_PER_LEVEL;
    public static final ModConfigSpec.DoubleValue ARCANE_EYE_DAMAGE_REDUCTION;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ARCANE_EYE_BENEFICIAL_EFFECTS;
    public static final ModConfigSpec.IntValue ARCANE_EYE_EFFECT_DURATION;
    public static final ModConfigSpec.DoubleValue ARCANE_EYE_TRIGGER_CHANCE;
    /**
     * Like the other effect lists, this is resolved into MobEffect objects by onLoad, and
     * unresolved ids are dropped.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ARCANE_EYE_IMMUNITY_EFFECTS;

    // ==================== Ancient Eye 配置 ====================
    public static final ModConfigSpec.DoubleValue ANCIENT_EYE_ATTACK_DAMAGE_BONUS;
    public static final ModConfigSpec.IntValue ANCIENT_EYE_REPAIR_INTERVAL;
    public static final ModConfigSpec.DoubleValue ANCIENT_EYE_REPAIR_PERCENT;
    public static final ModConfigSpec.IntValue ANCIENT_EYE_MAX_REPAIR_ITEMS;
    public static final ModConfigSpec.DoubleValue ANCIENT_EYE_MAGICAL_DAMAGE_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue ANCIENT_EYE_MAGICAL_DAMAGE_REDUCTION;
    public static final ModConfigSpec.DoubleValue ANCIENT_EYE_MAGICAL_TOTEM_DROP_CHANCE;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ANCIENT_EYE_MAGICAL_EXTRA_ENTITIES;
    public static final ModConfigSpec.IntValue ANCIENT_EYE_HEAL_INTERVAL;
    public static final ModConfigSpec.DoubleValue ANCIENT_EYE_HEAL_PERCENT;
    public static final ModConfigSpec.DoubleValue ANCIENT_EYE_HEAL_FLAT;
    public static final ModConfigSpec.DoubleValue ANCIENT_EYE_DAMAGE_THRESHOLD;
    public static final ModConfigSpec.DoubleValue ANCIENT_EYE_DAMAGE_ABOVE_BONUS;
    public static final ModConfigSpec.BooleanValue ANCIENT_EYE_DAMAGE_ABOVE_IS_PERCENT;
    public static final ModConfigSpec.DoubleValue ANCIENT_EYE_DAMAGE_BELOW_FIXED;
    /**
     * Paired above and below settings: each has a number plus a boolean that decides whether the
     * number is a percentage or a flat value.
     */
    public static final ModConfigSpec.BooleanValue ANCIENT_EYE_DAMAGE_BELOW_IS_PERCENT;

    // ==================== 传送眼配置 ====================
    public static final ModConfigSpec.BooleanValue VAULT_TELEPORT_ENABLED;
    public static final ModConfigSpec.EnumValue<TeleportTrigger> VAULT_TELEPORT_TRIGGER;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> VAULT_TELEPORT_DIMENSION_BLACKLIST;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> VAULT_TELEPORT_DIMENSION_WHITELIST;
    public static final ModConfigSpec.BooleanValue VAULT_USE_WHITELIST;
    public static final ModConfigSpec.BooleanValue VAULT_ENABLE_ENVIRONMENT;
    public static final ModConfigSpec.BooleanValue VAULT_ENABLE_ENHANCE;
    public static final ModConfigSpec.BooleanValue VAULT_ENABLE_WEIRD;
    public static final ModConfigSpec.BooleanValue VAULT_ENABLE_ARCANE;
    public static final ModConfigSpec.BooleanValue VAULT_ENABLE_ANCIENT;
    /**
     * Per-eye switches stored in the vault_eye section. onLoad copies them into the
     * vaultEnable*Effects fields.
     */
    public static final ModConfigSpec.BooleanValue VAULT_ENABLE_WITHER;

    /**
     * Stored in the file by constant name through defineEnum, so the file must contain one of
     * these three names exactly.
     */
    public static enum TeleportTrigger { KEY_PRESS, UNDEAD_PROCS, BOTH }

    /**
     * Produced by parseCursedEffect. effectId stays the raw trimmed string and is not resolved
     * against the effect registry, so an unknown id survives until whoever applies the effect
     * looks it up.
     */
    public static record CursedEffectData(String effectId, int duration, int amplifier) {
    }

    /**
     * Assigned only at the end of the second static block. A value defined after BUILDER.build()
     * would not be part of the spec.
     */
    public static final ModConfigSpec SPEC;

    static {
        // ========== 黑眼睛 ==========
        BUILDER.push("black_eye");
        // Light levels run 0–15, which is why the threshold is bounded to that range.
        BLACK_EYE_BRIGHTNESS_THRESHOLD = BUILDER
                .comment("漆黑之眼：亮度阈值，低于此值时效果生效。默认：10")
                .defineInRange("brightness_threshold", 10, 0, 15);
        // The reduction is bounded to 1.0 while the bonus below is unbounded. A maximum-health
        // reduction per level larger than the whole hit therefore cannot be configured.
        BLACK_EYE_DAMAGE_REDUCTION_PER_LEVEL = BUILDER
                .comment("漆黑之眼：每低于阈值一级增加的伤害减免比例。默认：0.03 (3%)")
                .defineInRange("damage_reduction_per_level", 0.03, 0.0, 1.0);
        BLACK_EYE_DAMAGE_BONUS_PER_LEVEL = BUILDER
                .comment("漆黑之眼：每低于阈值一级增加的伤害加成比例。默认：0.05 (5%)")
                .defineInRange("damage_bonus_per_level", 0.05, 0.0, Double.MAX_VALUE);
        BUILDER.pop();

        // ========== 寒冰之眼 ==========
        BUILDER.push("cold_eye");
        // Durations are in ticks; the description gives 60 ticks as 3 seconds, i.e. 20 ticks per
        // second. Both bounds start at 0.
        COLD_EYE_SLOWNESS_DURATION = BUILDER
                .comment("寒冰之眼：攻击时施加缓慢效果的持续时间（tick）。默认：60（3秒）")
                .defineInRange("slowness_duration", 60, 0, Integer.MAX_VALUE);
        COLD_EYE_SLOWNESS_AMPLIFIER = BUILDER
                .comment("寒冰之眼：攻击时施加缓慢效果的等级（0=I级，1=II级）。默认：1（II级）")
                .defineInRange("slowness_amplifier", 1, 0, 255);
        COLD_EYE_WEAKNESS_DURATION = BUILDER
                .comment("寒冰之眼：攻击时施加虚弱效果的持续时间（tick）。默认：60（3秒）")
                .defineInRange("weakness_duration", 60, 0, Integer.MAX_VALUE);
        COLD_EYE_WEAKNESS_AMPLIFIER = BUILDER
                .comment("寒冰之眼：攻击时施加虚弱效果的等级（0=I级）。默认：0（I级）")
                .defineInRange("weakness_amplifier", 0, 0, 255);
        // A plain boolean define with no range. The value is read as a Boolean and unboxed into
        // coldEyeImmuneToFreezing.
        COLD_EYE_IMMUNE_TO_FREEZING = BUILDER
                .comment("寒冰之眼：是否免疫冰冻（细雪冻伤）。默认：true")
                .define("immune_to_freezing", true);
        BUILDER.pop();

        // ========== 腐化之眼 ==========
        BUILDER.push("corrupted_eye");
        // The self ratio is of the wearer's own maximum health and is capped at 1.0. For a player
        // with 20 maximum health, 0.05 gives 1.0 extra self damage.
        CORRUPTED_EYE_SELF_DAMAGE_RATIO = BUILDER
                .comment("腐化之眼：攻击时自身受到的额外伤害比例（基于自身最大生命值）。默认：0.05 (5%)")
                .defineInRange("self_damage_ratio", 0.05, 0.0, 1.0);
        // Open-ended, unlike the self ratio. How it turns into damage depends on the global mode:
        // with PLAYER_HEALTH and 20 maximum health, 0.05 gives 1.0.
        CORRUPTED_EYE_TARGET_DAMAGE_RATIO = BUILDER
                .comment("腐化之眼：攻击时目标受到的额外伤害比例（计算方式由 global_settings.target_damage_mode 决定）。默认：0.05 (5%)")
                .defineInRange("target_damage_ratio", 0.05, 0.0, Double.MAX_VALUE);
        // calculateTargetExtraDamage returns its fixed argument unchanged in FIXED mode and
        // ignores the ratio there.
        CORRUPTED_EYE_FIXED_DAMAGE = BUILDER
                .comment("腐化之眼：固定额外伤害值（FIXED模式）。默认：0.8")
                .defineInRange("fixed_damage", 0.8, 0.0, Double.MAX_VALUE);
        BUILDER.pop();

        // ========== 神秘之眼 ==========
        BUILDER.push("cryptic_eye");
        CRYPTIC_EYE_DAMAGE_PER_LEVEL = BUILDER
                .comment("神秘之眼：每级附魔增加的伤害比例。默认：0.02 (2%)")
                .defineInRange("damage_per_level", 0.02, 0.0, Double.MAX_VALUE);
        BUILDER.pop();

        // ========== 诅咒之眼 ==========
        BUILDER.push("cursed_eye");
        // The validator only counts comma-separated parts, so "minecraft:wither,abc,1" passes
        // here. The numbers are checked later by parseCursedEffect, which drops such an entry.
        CURSED_EYE_EFFECTS = BUILDER
                .comment(
                        "诅咒之眼：攻击者将受到的负面效果列表。",
                        "格式：\"效果ID,持续时间(tick),等级\"",
                        "等级：0=I级，1=II级，以此类推。",
                        "默认包含：凋零II(1200tick)、剧毒II(1200tick)、缓慢II(1200tick)。"
                )
                .defineList("effects", List.of(
                        "minecraft:wither,1200,1",
                        "minecraft:poison,1200,1",
                        "minecraft:slowness,1200,1"
                ), obj -> obj instanceof String s && s.split(",").length == 3);
        BUILDER.pop();

        // ========== 恶魔之眼 ==========
        BUILDER.push("evil_eye");
        // The value is the share of damage kept: 0.4 means 40 percent is taken and 60 percent
        // removed.
        EVIL_EYE_DAMAGE_REDUCTION = BUILDER
                .comment("恶魔之眼：魔法伤害减免比例（即实际承受伤害的比例）。默认：0.4（减免60%）")
                .defineInRange("damage_reduction", 0.4, 0.0, 1.0);
        BUILDER.pop();

        // ========== 异国之眼 ==========
        BUILDER.push("exotic_eye");
        // The check only requires a string. Each id is resolved against the attribute registry in
        // onLoad, and entries that resolve to nothing are dropped there instead of rejected here.
        EXOTIC_EYE_AFFECTED_ATTRIBUTES = BUILDER
                .comment(
                        "异国之眼：获得加成的属性列表。",
                        "格式：属性注册名（例如 minecraft:generic.max_health）。",
                        "默认包含：最大生命、攻击伤害、护甲、盔甲韧性、移动速度、攻击速度、幸运、击退抗性、跟随范围。"
                )
                .defineList("affected_attributes", List.of(
                        "minecraft:generic.max_health",
                        "minecraft:generic.attack_damage",
                        "minecraft:generic.armor",
                        "minecraft:generic.armor_toughness",
                        "minecraft:generic.movement_speed",
                        "minecraft:generic.attack_speed",
                        "minecraft:generic.luck",
                        "minecraft:generic.knockback_resistance",
                        "minecraft:generic.follow_range"
                ), obj -> obj instanceof String);
        EXOTIC_EYE_BONUS_PERCENT = BUILDER
                .comment("异国之眼：属性加成比例（基于基础值）。默认：0.10（10%）")
                .defineInRange("bonus_percent", 0.10, 0.0, Double.MAX_VALUE);
        BUILDER.pop();

        // ========== 守卫者之眼 ==========
        BUILDER.push("guardian_eye");
        // A radius in blocks, bounded to 1–64.
        GUARDIAN_EYE_EFFECT_RADIUS = BUILDER
                .comment("守卫者之眼：范围光环的半径（格）。默认：12")
                .defineInRange("effect_radius", 12, 1, 64);
        // The minimum of 1 keeps the interval positive.
        GUARDIAN_EYE_DAMAGE_INTERVAL = BUILDER
                .comment("守卫者之眼：光环触发间隔（tick）。默认：40（2秒）")
                .defineInRange("damage_interval", 40, 1, Integer.MAX_VALUE);
        GUARDIAN_EYE_DIG_SLOWDOWN_AMPLIFIER = BUILDER
                .comment("守卫者之眼：施加挖掘疲劳的等级（0=I级，1=II级）。默认：1（II级）")
                .defineInRange("dig_slowdown_amplifier", 1, 0, 255);
        GUARDIAN_EYE_MOVEMENT_SLOWDOWN_AMPLIFIER = BUILDER
                .comment("守卫者之眼：施加缓慢的等级（0=I级，1=II级）。默认：0（I级）")
                .defineInRange("movement_slowdown_amplifier", 0, 0, 255);
        // A fraction of the player's maximum health with no upper bound, so values above 1.0 are
        // accepted.
        GUARDIAN_EYE_DAMAGE_PERCENT = BUILDER
                .comment("守卫者之眼：每次造成的魔法伤害比例（基于玩家最大生命值）。默认：0.1（10%）")
                .defineInRange("damage_percent", 0.10, 0.0, Double.MAX_VALUE);
        GUARDIAN_EYE_WATER_BREATHING_ENABLED = BUILDER
                .comment("守卫者之眼：在水中时是否获得水下呼吸效果。默认：true")
                .define("water_breathing_enabled", true);
        GUARDIAN_EYE_REMOVE_DIG_SLOWDOWN_ENABLED = BUILDER
                .comment("守卫者之眼：在水中时是否移除挖掘疲劳效果。默认：true")
                .define("remove_dig_slowdown_enabled", true);
        BUILDER.pop();

        // ========== 失落之眼 ==========
        BUILDER.push("lost_eye");
        LOST_EYE_ATTACK_DAMAGE_BONUS = BUILDER
                .comment("失落之眼：近战伤害加成值（直接加算）。默认：2.0")
                .defineInRange("attack_damage_bonus", 2.0, 0.0, Double.MAX_VALUE);
        LOST_EYE_REPAIR_INTERVAL = BUILDER
                .comment("失落之眼：耐久修复间隔（tick）。默认：20（每秒一次）")
                .defineInRange("repair_interval", 20, 1, Integer.MAX_VALUE);
        // A fraction of maximum durability. With 0.01 and an item of 250 durability, one repair is
        // 2.5 points; any rounding is left to the code that applies it.
        LOST_EYE_REPAIR_PERCENT = BUILDER
                .comment("失落之眼：每次修复的比例（基于物品最大耐久）。默认：0.01（1%）")
                .defineInRange("repair_percent", 0.01, 0.0, 1.0);
        // The minimum of 1 means at least one item is repaired per interval.
        LOST_EYE_MAX_REPAIR_ITEMS = BUILDER
                .comment("失落之眼：每次最多修复的物品数量。默认：1")
                .defineInRange("max_repair_items", 1, 1, Integer.MAX_VALUE);
        BUILDER.pop();

        // ========== 魔力之眼 ==========
        BUILDER.push("magical_eye");
        // A multiplier, not a bonus: 2.0 doubles damage, 1.0 leaves it unchanged and values below
        // 1.0 lower it, since the floor is 0.
        MAGICAL_EYE_DAMAGE_MULTIPLIER = BUILDER
                .comment("魔力之眼：对灾厄村民（及额外生物）的伤害倍率。默认：2.0（+100% 伤害）")
                .defineInRange("damage_multiplier", 2.0, 0.0, Double.MAX_VALUE);
        MAGICAL_EYE_DAMAGE_REDUCTION = BUILDER
                .comment("魔力之眼：受到灾厄村民（及额外生物）攻击时的伤害减免比例（即实际承受伤害的比例）。默认：0.5（减免50%）")
                .defineInRange("damage_reduction", 0.5, 0.0, 1.0);
        MAGICAL_EYE_TOTEM_DROP_CHANCE = BUILDER
                .comment("魔力之眼：击杀灾厄村民（及额外生物）时掉落不死图腾的概率。默认：0.3（30%）")
                .defineInRange("totem_drop_chance", 0.3, 0.0, 1.0);
        // Entity ids are resolved in onLoad with getOptional, so unknown ids are dropped and not
        // mapped to a fallback type.
        MAGICAL_EYE_EXTRA_ENTITIES = BUILDER
                .comment(
                        "魔力之眼：额外享受上述效果的生物列表（格式：实体注册名，例如 minecraft:pillager）。",
                        "默认：包含所有灾厄村民。"
                )
                .defineList("extra_entities", List.of(
                        "minecraft:evoker",
                        "minecraft:pillager",
                        "minecraft:ravager",
                        "minecraft:vex",
                        "minecraft:vindicator",
                        "minecraft:witch"
                ), obj -> obj instanceof String);
        BUILDER.pop();

        // ========== 下界之眼 ==========
        BUILDER.push("nether_eye");
        NETHER_EYE_IMMUNE_TO_FIRE = BUILDER
                .comment("下界之眼：是否免疫火焰伤害。默认：true")
                .define("immune_to_fire", true);
        // Its floor is 1.0, so an edited value of 0.5 is outside the spec's range.
        NETHER_EYE_DAMAGE_MULTIPLIER_OVERWORLD = BUILDER
                .comment("下界之眼：在主世界（及其他非下界维度）对燃烧目标的伤害倍率。默认：1.5（+50% ）")
                .defineInRange("damage_multiplier_overworld", 1.5, 1.0, Double.MAX_VALUE);
        NETHER_EYE_DAMAGE_MULTIPLIER_NETHER = BUILDER
                .comment("下界之眼：在下界维度对燃烧目标的伤害倍率。默认：2.0（+100% ）")
                .defineInRange("damage_multiplier_nether", 2.0, 1.0, Double.MAX_VALUE);
        BUILDER.pop();

        // ========== 远古之眼 ==========
        BUILDER.push("old_eye");
        // Ticks between heals, at least 1. The default of 10 gives two heals per second.
        OLD_EYE_HEAL_INTERVAL = BUILDER
                .comment("远古之眼：回复间隔（tick）。默认：10（每秒2次）")
                .defineInRange("heal_interval", 10, 1, Integer.MAX_VALUE);
        OLD_EYE_HEAL_PERCENT = BUILDER
                .comment("远古之眼：每次回复最大生命值的比例。默认：0.01（1%）")
                .defineInRange("heal_percent", 0.01, 0.0, 1.0);
        // The flat heal is unbounded, while the percentage above is capped at 1.0 of maximum
        // health.
        OLD_EYE_HEAL_FLAT = BUILDER
                .comment("远古之眼：每次回复的固定额外生命值。默认：1.0")
                .defineInRange("heal_flat", 1.0, 0.0, Double.MAX_VALUE);
        BUILDER.pop();

        // ========== 无赖之眼 ==========
        BUILDER.push("rogue_eye");
        // The validator only checks for three comma-separated parts. onLoad then resolves the
        // entity and item ids and parses the count, and skips entries that fail.
        ROGUE_EYE_ENTITY_DROPS = BUILDER
                .comment(
                        "无赖之眼：实体额外掉落映射表。",
                        "格式：\"实体注册名,物品注册名,数量\"",
                        "示例：\"minecraft:villager,minecraft:emerald,1\""
                )
                .defineList("entity_drops", List.of(
                        "minecraft:villager,minecraft:emerald,1",
                        "minecraft:iron_golem,minecraft:iron_ingot,1",
                        "minecraft:enderman,minecraft:ender_pearl,1",
                        "minecraft:piglin,minecraft:gold_ingot,1",
                        "minecraft:piglin_brute,minecraft:netherite_scrap,1",
                        "minecraft:wither_skeleton,minecraft:wither_skeleton_skull,1",
                        "minecraft:axolotl,minecraft:diamond,1",
                        "minecraft:pig,minecraft:golden_carrot,1",
                        "minecraft:cow,minecraft:milk_bucket,1",
                        "minecraft:sheep,minecraft:white_wool,1",
                        "minecraft:zombie,minecraft:iron_ingot,1",
                        "minecraft:skeleton,minecraft:arrow,1",
                        "minecraft:creeper,minecraft:tnt,1"
                ), obj -> obj instanceof String s && s.split(",").length == 3);
        ROGUE_EYE_DROP_CHANCE = BUILDER
                .comment("无赖之眼：普通实体掉落概率。默认：0.25（25%）")
                .defineInRange("drop_chance", 0.25, 0.0, 1.0);
        ROGUE_EYE_WARDEN_DROP_CHANCE = BUILDER
                .comment("无赖之眼：监守者掉落触发概率。默认：0.20（20%）")
                .defineInRange("warden_drop_chance", 0.20, 0.0, 1.0);
        // Layout is item,count,weight, unlike entity_drops where the entity comes first. Weights
        // are relative: the defaults 10 and 90 give a 10 percent and a 90 percent share.
        ROGUE_EYE_WARDEN_DROPS = BUILDER
                .comment("无赖之眼：监守者额外掉落物列表。格式：\"物品注册名,数量,权重\"。默认：附魔金苹果权重10，金苹果权重90")
                .defineList("warden_drops", List.of(
                        "minecraft:enchanted_golden_apple,1,10",
                        "minecraft:golden_apple,1,90"
                ), obj -> obj instanceof String s && s.split(",").length == 3);
        BUILDER.pop();

        // ========== 不死之眼 ==========
        BUILDER.push("undead_eye");
        // In seconds, unlike invulnerable_ticks below, which is in ticks. Both accept 0.
        UNDEAD_EYE_COOLDOWN_SECONDS = BUILDER
                .comment("不死之眼：触发后的冷却时间（秒）。默认：60")
                .defineInRange("cooldown_seconds", 60, 0, Integer.MAX_VALUE);
        UNDEAD_EYE_INVULNERABLE_TICKS = BUILDER
                .comment("不死之眼：触发后获得的无敌时间（tick）。默认：20（1秒）")
                .defineInRange("invulnerable_ticks", 20, 0, Integer.MAX_VALUE);
        BUILDER.pop();

        // ========== 女巫之眼 ==========
        BUILDER.push("witch_eye");
        // Resolved into MobEffect objects in onLoad. Ids that do not resolve are dropped from the
        // cached list.
        WITCH_EYE_BENEFICIAL_EFFECTS = BUILDER
                .comment("女巫之眼：受伤时可获得的正面效果列表。格式：效果注册名（例如 minecraft:speed）。")
                .defineList("beneficial_effects", List.of(
                        "minecraft:speed", "minecraft:haste", "minecraft:strength", "minecraft:jump_boost",
                        "minecraft:regeneration", "minecraft:resistance", "minecraft:fire_resistance",
                        "minecraft:water_breathing", "minecraft:invisibility", "minecraft:night_vision",
                        "minecraft:health_boost", "minecraft:absorption", "minecraft:saturation",
                        "minecraft:luck"
                ), obj -> obj instanceof String);
        // The minimum is 1 tick, so a zero-length effect cannot be configured.
        WITCH_EYE_EFFECT_DURATION = BUILDER
                .comment("女巫之眼：获得效果的持续时间（tick）。默认：200（10秒）")
                .defineInRange("effect_duration", 200, 1, Integer.MAX_VALUE);
        WITCH_EYE_TRIGGER_CHANCE = BUILDER
                .comment("女巫之眼：受伤时触发效果的概率。默认：1.0（100%）")
                .defineInRange("trigger_chance", 1.0, 0.0, 1.0);
        BUILDER.pop();

        // ========== 凋灵之眼 ==========
        BUILDER.push("wither_eye");
        // Only ids that the entity registry returns through getOptional end up in
        // witherEyeUndeadEntities.
        WITHER_EYE_UNDEAD_ENTITIES = BUILDER
                .comment("凋灵之眼：被视为亡灵生物的实体列表。格式：实体注册名（例如 minecraft:zombie）。")
                .defineList("undead_entities", List.of(
                        "minecraft:zombie", "minecraft:husk", "minecraft:drowned",
                        "minecraft:zombie_villager", "minecraft:zombified_piglin",
                        "minecraft:skeleton", "minecraft:stray", "minecraft:wither_skeleton",
                        "minecraft:phantom", "minecraft:wither", "minecraft:skeleton_horse",
                        "minecraft:zombie_horse", "minecraft:zoglin"
                ), obj -> obj instanceof String);
        WITHER_EYE_RETALIATION_RADIUS = BUILDER
                .comment("凋灵之眼：受到影响的半径（格）。默认：32")
                .defineInRange("retaliation_radius", 32, 1, 128);
        BUILDER.pop();

        // ========== 环境之眼 ==========
        BUILDER.push("environment_eye");
        // The same key names as exotic_eye and the other eyes are reused here. They do not collide
        // because each key sits under its own section path.
        ENVIRONMENT_EYE_AFFECTED_ATTRIBUTES = BUILDER
                .comment(
                        "环境之眼：获得加成的属性列表（异国之眼效果）。"
                )
                .defineList("affected_attributes", List.of(
                        "minecraft:generic.max_health",
                        "minecraft:generic.attack_damage",
                        "minecraft:generic.armor",
                        "minecraft:generic.armor_toughness",
                        "minecraft:generic.movement_speed",
                        "minecraft:generic.attack_speed",
                        "minecraft:generic.luck",
                        "minecraft:generic.knockback_resistance",
                        "minecraft:generic.follow_range"
                ), obj -> obj instanceof String);
        ENVIRONMENT_EYE_BONUS_PERCENT = BUILDER
                .comment("环境之眼：属性加成比例（异国之眼效果）。默认：0.15（15%）")
                .defineInRange("bonus_percent", 0.15, 0.0, Double.MAX_VALUE);
        ENVIRONMENT_EYE_IMMUNE_TO_FIRE = BUILDER
                .comment("环境之眼：是否免疫火焰伤害（下界之眼效果）。默认：true")
                .define("immune_to_fire", true);
        ENVIRONMENT_EYE_DAMAGE_MULTIPLIER_OVERWORLD = BUILDER
                .comment("环境之眼：在主世界对燃烧目标的伤害倍率（下界之眼效果）。默认：2.0（2倍）")
                .defineInRange("damage_multiplier_overworld", 2.0, 1.0, Double.MAX_VALUE);
        ENVIRONMENT_EYE_DAMAGE_MULTIPLIER_NETHER = BUILDER
                .comment("环境之眼：在下界对燃烧目标的伤害倍率（下界之眼效果）。默认：3.0（3倍）")
                .defineInRange("damage_multiplier_nether", 3.0, 1.0, Double.MAX_VALUE);
        ENVIRONMENT_EYE_SLOWNESS_DURATION = BUILDER
                .comment("环境之眼：攻击时施加缓慢效果的持续时间（寒冰之眼效果）。默认：60")
                .defineInRange("slowness_duration", 60, 0, Integer.MAX_VALUE);
        ENVIRONMENT_EYE_SLOWNESS_AMPLIFIER = BUILDER
                .comment("环境之眼：攻击时施加缓慢效果的等级（寒冰之眼效果）。默认：1（II级）")
                .defineInRange("slowness_amplifier", 1, 0, 255);
        ENVIRONMENT_EYE_WEAKNESS_DURATION = BUILDER
                .comment("环境之眼：攻击时施加虚弱效果的持续时间（寒冰之眼效果）。默认：60")
                .defineInRange("weakness_duration", 60, 0, Integer.MAX_VALUE);
        ENVIRONMENT_EYE_WEAKNESS_AMPLIFIER = BUILDER
                .comment("环境之眼：攻击时施加虚弱效果的等级（寒冰之眼效果）。默认：1（II级）")
                .defineInRange("weakness_amplifier", 1, 0, 255);
        ENVIRONMENT_EYE_IMMUNE_TO_FREEZING = BUILDER
                .comment("环境之眼：是否免疫冰冻（寒冰之眼效果）。默认：true")
                .define("immune_to_freezing", true);
        // A fraction in 0–1. At 0.2, one fifth of the target's armour is ignored according to the
        // description.
        ENVIRONMENT_EYE_ARMOR_PENETRATION = BUILDER
                .comment("环境之眼：攻击时无视目标护甲的比例。默认：0.2（20%）")
                .defineInRange("armor_penetration", 0.2, 0.0, 1.0);
        BUILDER.pop();

        // ========== 强化之眼 ==========
        BUILDER.push("enhance_eye");
        // Repeats the black_eye keys under enhance_eye. The two sections are separate values and
        // are cached into separate fields.
        ENHANCE_EYE_BRIGHTNESS_THRESHOLD = BUILDER
                .comment("（漆黑之眼）亮度阈值，低于此值时效果生效。默认：10")
                .defineInRange("brightness_threshold", 10, 0, 15);
        ENHANCE_EYE_DAMAGE_REDUCTION_PER_LEVEL = BUILDER
                .comment("（漆黑之眼）每低于阈值一级增加的伤害减免比例。默认：0.03 (3%)")
                .defineInRange("damage_reduction_per_level", 0.03, 0.0, 1.0);
        ENHANCE_EYE_DAMAGE_BONUS_PER_LEVEL = BUILDER
                .comment("（漆黑之眼）每低于阈值一级增加的伤害加成比例。默认：0.05 (5%)")
                .defineInRange("damage_bonus_per_level", 0.05, 0.0, Double.MAX_VALUE);
        ENHANCE_EYE_SELF_DAMAGE_RATIO = BUILDER
                .comment("（腐化之眼）攻击时自身受到的额外伤害比例。默认：0.05 (5%)")
                .defineInRange("self_damage_ratio", 0.05, 0.0, 1.0);
        ENHANCE_EYE_TARGET_DAMAGE_RATIO = BUILDER
                .comment("（腐化之眼）攻击时目标受到的额外伤害比例。默认：0.05 (5%)")
                .defineInRange("target_damage_ratio", 0.05, 0.0, Double.MAX_VALUE);
        ENHANCE_EYE_FIXED_DAMAGE = BUILDER
                .comment("（腐化之眼）攻击时目标受到的固定额外伤害值（仅在FIXED模式下生效）。默认：0.8")
                .defineInRange("fixed_damage", 0.8, 0.0, Double.MAX_VALUE);
        // Parsed by its own loop in onLoad, using the same trimming and lookup rules as the
        // rogue-eye map.
        ENHANCE_EYE_ENTITY_DROPS = BUILDER
                .comment("（无赖之眼）实体额外掉落映射表。格式：\"实体注册名,物品注册名,数量\"")
                .defineList("entity_drops", List.of(
                        "minecraft:villager,minecraft:emerald,1",
                        "minecraft:iron_golem,minecraft:iron_ingot,1",
                        "minecraft:enderman,minecraft:ender_pearl,1",
                        "minecraft:piglin,minecraft:gold_ingot,1",
                        "minecraft:piglin_brute,minecraft:netherite_scrap,1",
                        "minecraft:wither_skeleton,minecraft:wither_skeleton_skull,1",
                        "minecraft:axolotl,minecraft:diamond,1",
                        "minecraft:pig,minecraft:golden_carrot,1",
                        "minecraft:cow,minecraft:milk_bucket,1",
                        "minecraft:sheep,minecraft:white_wool,1",
                        "minecraft:zombie,minecraft:iron_ingot,1",
                        "minecraft:skeleton,minecraft:arrow,1",
                        "minecraft:creeper,minecraft:tnt,1"
                ), obj -> obj instanceof String s && s.split(",").length == 3);
        ENHANCE_EYE_DROP_CHANCE = BUILDER
                .comment("（无赖之眼）普通实体掉落概率。默认：0.25 (25%)")
                .defineInRange("drop_chance", 0.25, 0.0, 1.0);
        ENHANCE_EYE_WARDEN_DROP_CHANCE = BUILDER
                .comment("（无赖之眼）监守者掉落触发概率。默认：0.20 (20%)")
                .defineInRange("warden_drop_chance", 0.20, 0.0, 1.0);
        ENHANCE_EYE_WARDEN_DROPS = BUILDER
                .comment("（无赖之眼）监守者额外掉落物列表。格式：\"物品注册名,数量,权重\"")
                .defineList("warden_drops", List.of(
                        "minecraft:enchanted_golden_apple,1,10",
                        "minecraft:golden_apple,1,90"
                ), obj -> obj instanceof String s && s.split(",").length == 3);
        // A flat amount of maximum health with no upper bound.
        ENHANCE_EYE_MAX_HEALTH_BONUS = BUILDER
                .comment("额外增加的最大生命值。默认：20.0")
                .defineInRange("max_health_bonus", 20.0, 0.0, Double.MAX_VALUE);
        BUILDER.pop();

        // ========== 诡异之眼 ==========
        BUILDER.push("weird_eye");
        // Parsed by the same parseCursedEffect helper as the cursed_eye list, so the same
        // three-part format and number rules apply.
        WEIRD_EYE_CURSED_EFFECTS = BUILDER
                .comment("（诅咒之眼）攻击者将受到的负面效果列表。默认：凋零II、剧毒II、缓慢II（各60秒）")
                .defineList("cursed_effects", List.of(
                        "minecraft:wither,1200,1",
                        "minecraft:poison,1200,1",
                        "minecraft:slowness,1200,1"
                ), obj -> obj instanceof String s && s.split(",").length == 3);
        WEIRD_EYE_EFFECT_RADIUS = BUILDER
                .comment("（守卫者之眼）范围光环的半径（格）。默认：12")
                .defineInRange("effect_radius", 12, 1, 64);
        WEIRD_EYE_DAMAGE_INTERVAL = BUILDER
                .comment("（守卫者之眼）光环触发间隔（tick）。默认：40（2秒）")
                .defineInRange("damage_interval", 40, 1, Integer.MAX_VALUE);
        WEIRD_EYE_DIG_SLOWDOWN_AMPLIFIER = BUILDER
                .comment("（守卫者之眼）施加挖掘疲劳的等级。默认：1（II级）")
                .defineInRange("dig_slowdown_amplifier", 1, 0, 255);
        WEIRD_EYE_MOVEMENT_SLOWDOWN_AMPLIFIER = BUILDER
                .comment("（守卫者之眼）施加缓慢的等级。默认：0（I级）")
                .defineInRange("movement_slowdown_amplifier", 0, 0, 255);
        WEIRD_EYE_DAMAGE_PERCENT = BUILDER
                .comment("（守卫者之眼）每次造成的魔法伤害比例。默认：0.1（10%）")
                .defineInRange("damage_percent", 0.10, 0.0, Double.MAX_VALUE);
        WEIRD_EYE_WATER_BREATHING_ENABLED = BUILDER
                .comment("（守卫者之眼）是否获得水下呼吸。默认：true")
                .define("water_breathing_enabled", true);
        WEIRD_EYE_REMOVE_DIG_SLOWDOWN_ENABLED = BUILDER
                .comment("（守卫者之眼）是否移除挖掘疲劳。默认：true")
                .define("remove_dig_slowdown_enabled", true);
        WEIRD_EYE_COOLDOWN_SECONDS = BUILDER
                .comment("（不死之眼）免死冷却时间（秒）。默认：60")
                .defineInRange("cooldown_seconds", 60, 0, Integer.MAX_VALUE);
        WEIRD_EYE_INVULNERABLE_TICKS = BUILDER
                .comment("（不死之眼）触发后无敌时间（tick）。默认：20（1秒）")
                .defineInRange("invulnerable_ticks", 20, 0, Integer.MAX_VALUE);
        // A boolean switch with no range. The two cap values below are read independently of it.
        WEIRD_EYE_DAMAGE_CAP_ENABLED = BUILDER
                .comment("限伤：是否启用限伤机制。默认：true")
                .define("damage_cap_enabled", true);
        // Capped at 1.0, so a percentage cap of more than the player's maximum health cannot be
        // configured.
        WEIRD_EYE_DAMAGE_CAP_PERCENT = BUILDER
                .comment("百分比限伤：单次伤害上限比例（基于玩家最大生命值）。0表示不限。默认：0.5（50%）")
                .defineInRange("damage_cap_percent", 0.5, 0.0, 1.0);
        WEIRD_EYE_DAMAGE_CAP_FLAT = BUILDER
                .comment("固定数值限伤：单次伤害固定上限值。0表示不限。默认：0.0")
                .defineInRange("damage_cap_flat", 0.0, 0.0, Double.MAX_VALUE);
        BUILDER.pop();

        // ========== Arcane Eye ==========
        BUILDER.push("arcane_eye");
        ARCANE_EYE_DAMAGE_PER_LEVEL = BUILDER
                .comment("（神秘之眼）每级附魔增加的伤害比例。默认：0.02 (2%)")
                .defineInRange("damage_per_level", 0.02, 0.0, Double.MAX_VALUE);
        ARCANE_EYE_DAMAGE_REDUCTION = BUILDER
                .comment("（恶魔之眼）魔法伤害减免比例（即实际承受伤害的比例）。默认：0.4（减免60%）")
                .defineInRange("damage_reduction", 0.4, 0.0, 1.0);
        ARCANE_EYE_BENEFICIAL_EFFECTS = BUILDER
                .comment("（巫师之眼）受伤时可获得的正面效果列表。")
                .defineList("beneficial_effects", List.of(
                        "minecraft:speed", "minecraft:haste", "minecraft:strength", "minecraft:jump_boost",
                        "minecraft:regeneration", "minecraft:resistance", "minecraft:fire_resistance",
                        "minecraft:water_breathing", "minecraft:invisibility", "minecraft:night_vision",
                        "minecraft:health_boost", "minecraft:absorption", "minecraft:saturation",
                        "minecraft:luck"
                ), obj -> obj instanceof String);
        ARCANE_EYE_EFFECT_DURATION = BUILDER
                .comment("（巫师之眼）获得效果的持续时间（tick）。默认：200（10秒）")
                .defineInRange("effect_duration", 200, 1, Integer.MAX_VALUE);
        ARCANE_EYE_TRIGGER_CHANCE = BUILDER
                .comment("（巫师之眼）受伤时触发效果的概率。默认：1.0（100%）")
                .defineInRange("trigger_chance", 1.0, 0.0, 1.0);
        ARCANE_EYE_IMMUNITY_EFFECTS = BUILDER
                .comment("免疫的负面效果列表。格式：效果注册名（例如 minecraft:poison）。")
                .defineList("immunity_effects", List.of(
                        "minecraft:poison", "minecraft:wither", "minecraft:slowness", "minecraft:weakness",
                        "minecraft:mining_fatigue", "minecraft:darkness", "minecraft:nausea",
                        "minecraft:blindness", "minecraft:hunger", "minecraft:levitation", "minecraft:bad_omen"
                ), obj -> obj instanceof String);
        BUILDER.pop();

        // ========== Ancient Eye ==========
        BUILDER.push("ancient_eye");
        ANCIENT_EYE_ATTACK_DAMAGE_BONUS = BUILDER
                .comment("（失落之眼）近战伤害加成值（直接加算）。默认：2.0")
                .defineInRange("attack_damage_bonus", 2.0, 0.0, Double.MAX_VALUE);
        ANCIENT_EYE_REPAIR_INTERVAL = BUILDER
                .comment("（失落之眼）耐久修复间隔（tick）。默认：20（每秒一次）")
                .defineInRange("repair_interval", 20, 1, Integer.MAX_VALUE);
        ANCIENT_EYE_REPAIR_PERCENT = BUILDER
                .comment("（失落之眼）每次修复的比例（基于物品最大耐久）。默认：0.01（1%）")
                .defineInRange("repair_percent", 0.01, 0.0, 1.0);
        ANCIENT_EYE_MAX_REPAIR_ITEMS = BUILDER
                .comment("（失落之眼）每次最多修复的物品数量。默认：1")
                .defineInRange("max_repair_items", 1, 1, Integer.MAX_VALUE);
        ANCIENT_EYE_MAGICAL_DAMAGE_MULTIPLIER = BUILDER
                .comment("（魔力之眼）对灾厄村民（及额外生物）的伤害倍率。默认：2.0（+100% 伤害）")
                .defineInRange("magical_damage_multiplier", 2.0, 0.0, Double.MAX_VALUE);
        ANCIENT_EYE_MAGICAL_DAMAGE_REDUCTION = BUILDER
                .comment("（魔力之眼）受到灾厄村民（及额外生物）攻击时的伤害减免比例（即实际承受伤害的比例）。默认：0.5（减免50%）")
                .defineInRange("magical_damage_reduction", 0.5, 0.0, 1.0);
        ANCIENT_EYE_MAGICAL_TOTEM_DROP_CHANCE = BUILDER
                .comment("（魔力之眼）击杀灾厄村民（及额外生物）时掉落不死图腾的概率。默认：0.3（30%）")
                .defineInRange("magical_totem_drop_chance", 0.3, 0.0, 1.0);
        // Defaults to an empty list, unlike magical_eye, whose default lists six entities.
        ANCIENT_EYE_MAGICAL_EXTRA_ENTITIES = BUILDER
                .comment("（魔力之眼）额外享受上述效果的生物列表。格式：实体注册名（例如 minecraft:pillager）。默认：空列表")
                .defineList("magical_extra_entities", List.of(), obj -> obj instanceof String);
        ANCIENT_EYE_HEAL_INTERVAL = BUILDER
                .comment("（远古之眼）回复间隔（tick）。默认：10（每秒2次）")
                .defineInRange("heal_interval", 10, 1, Integer.MAX_VALUE);
        ANCIENT_EYE_HEAL_PERCENT = BUILDER
                .comment("（远古之眼）每次回复最大生命值的比例。默认：0.01（1%）")
                .defineInRange("heal_percent", 0.01, 0.0, 1.0);
        ANCIENT_EYE_HEAL_FLAT = BUILDER
                .comment("（远古之眼）每次回复的固定额外生命值。默认：1.0")
                .defineInRange("heal_flat", 1.0, 0.0, Double.MAX_VALUE);
        // A threshold with no upper bound. The above and below values that follow each have their
        // own percent switch.
        ANCIENT_EYE_DAMAGE_THRESHOLD = BUILDER
                .comment("攻击力修正阈值。当玩家攻击力大于此值时，应用上方加成；小于等于时，应用下方固定值。默认：10.0")
                .defineInRange("damage_threshold", 10.0, 0.0, Double.MAX_VALUE);
        ANCIENT_EYE_DAMAGE_ABOVE_BONUS = BUILDER
                .comment("攻击力高于阈值时的加成数值。默认：10.0")
                .defineInRange("damage_above_bonus", 10.0, 0.0, Double.MAX_VALUE);
        ANCIENT_EYE_DAMAGE_ABOVE_IS_PERCENT = BUILDER
                .comment("高于阈值时的加成是否为百分比（true=百分比，false=固定值）。默认：false")
                .define("damage_above_is_percent", false);
        ANCIENT_EYE_DAMAGE_BELOW_FIXED = BUILDER
                .comment("攻击力低于或等于阈值时的固定数值。默认：10.0")
                .defineInRange("damage_below_fixed", 10.0, 0.0, Double.MAX_VALUE);
        ANCIENT_EYE_DAMAGE_BELOW_IS_PERCENT = BUILDER
                .comment("低于阈值时的数值是否为百分比（true=百分比，false=固定值）。默认：false")
                .define("damage_below_is_percent", false);
        BUILDER.pop();

        // ========== 传送眼 ==========
        BUILDER.push("vault_eye");
        VAULT_TELEPORT_ENABLED = BUILDER
                .comment("是否启用传送功能。默认：true")
                .define("teleport_enabled", true);
        // Stored by enum constant name. Only KEY_PRESS, UNDEAD_PROCS and BOTH are valid.
        VAULT_TELEPORT_TRIGGER = BUILDER
                .comment("传送触发方式：KEY_PRESS、UNDEAD_PROCS、BOTH。默认：BOTH")
                .defineEnum("teleport_trigger", TeleportTrigger.BOTH);
        // Both lists default to empty. The description says use_whitelist decides which list
        // applies; onLoad caches both regardless.
        VAULT_TELEPORT_DIMENSION_BLACKLIST = BUILDER
                .comment("传送黑名单。格式：\"namespace:path\"。仅在 use_whitelist=false 时生效。默认：空")
                .defineList("dimension_blacklist", List.of(), obj -> obj instanceof String);
        VAULT_TELEPORT_DIMENSION_WHITELIST = BUILDER
                .comment("传送白名单。仅在 use_whitelist=true 时生效。默认：空")
                .defineList("dimension_whitelist", List.of(), obj -> obj instanceof String);
        VAULT_USE_WHITELIST = BUILDER
                .comment("是否使用白名单模式。false 表示使用黑名单。默认：false")
                .define("use_whitelist", false);
        VAULT_ENABLE_ENVIRONMENT = BUILDER
                .comment("启用 Environment Eye 效果")
                .define("enable_environment", true);
        VAULT_ENABLE_ENHANCE = BUILDER
                .comment("启用 Enhance Eye 效果")
                .define("enable_enhance", true);
        VAULT_ENABLE_WEIRD = BUILDER
                .comment("启用 Weird Eye 效果")
                .define("enable_weird", true);
        VAULT_ENABLE_ARCANE = BUILDER
                .comment("启用 Arcane Eye 效果")
                .define("enable_arcane", true);
        VAULT_ENABLE_ANCIENT = BUILDER
                .comment("启用 Ancient Eye 效果")
                .define("enable_ancient", true);
        VAULT_ENABLE_WITHER = BUILDER
                .comment("启用 Wither Eye 效果")
                .define("enable_wither", true);
        BUILDER.pop();

        // The last statement of the static block, so all the defines above are included in SPEC.
        SPEC = BUILDER.build();
    }

    // ========== 缓存字段 ==========
    public static String globalTargetDamageMode;
    /**
     * Plain static caches filled by onLoad. Until the first load, primitives hold 0 or false and
     * fields without an initializer are null, so any read before a config event sees those values.
     */
    public static int blackEyeBrightnessThreshold;
    public static float blackEyeDamageReductionPerLevel, blackEyeDamageBonusPerLevel;
    public static int coldEyeSlownessDuration, coldEyeSlownessAmplifier;
    public static int coldEyeWeaknessDuration, coldEyeWeaknessAmplifier;
    public static boolean coldEyeImmuneToFreezing;
    public static float corruptedEyeSelfDamageRatio, corruptedEyeTargetDamageRatio, corruptedEyeFixedDamage;
    public static float crypticEyeDamagePerLevel;
    /**
     * null until onLoad runs, unlike the witch and wither lists below, which start as empty lists.
     */
    public static List<CursedEffectData> cursedEyeEffects;
    public static float evilEyeDamageReduction;
    public static List<Attribute> exoticEyeAffectedAttributes;
    public static float exoticEyeBonusPercent;
    public static int guardianEyeEffectRadius, guardianEyeDamageInterval;
    public static int guardianEyeDigSlowdownAmplifier, guardianEyeMovementSlowdownAmplifier;
    public static float guardianEyeDamagePercent;
    public static boolean guardianEyeWaterBreathingEnabled, guardianEyeRemoveDigSlowdownEnabled;
    /**
     * Kept as a double, unlike most ratios here, because onLoad assigns the unboxed Double
     * directly.
     */
    public static double lostEyeAttackDamageBonus;
    public static int lostEyeRepairInterval;
    public static float lostEyeRepairPercent;
    public static int lostEyeMaxRepairItems;
    public static float magicalEyeDamageMultiplier, magicalEyeDamageReduction, magicalEyeTotemDropChance;
    public static List<EntityType<?>> magicalEyeExtraEntities;
    public static boolean netherEyeImmuneToFire;
    public static float netherEyeDamageMultiplierOverworld, netherEyeDamageMultiplierNether;
    public static int oldEyeHealInterval;
    public static float oldEyeHealPercent, oldEyeHealFlat;
    /**
     * onLoad builds a new map and swaps it in whole, so a reader on the server thread never sees
     * one half filled while the config reloads on another thread.
     */
    public static volatile Map<EntityType<?>, ItemStack> rogueEyeEntityDropMap = new HashMap<>();
    public static float rogueEyeDropChance, rogueEyeWardenDropChance;
    /**
     * Built anew by onLoad and swapped in whole, as the drop map is.
     */
    public static volatile List<ItemStack> rogueEyeWardenDrops = new ArrayList<>();
    public static int undeadEyeCooldownSeconds, undeadEyeInvulnerableTicks;
    /**
     * Starts as an empty list, so a read before the first load finds no effects instead of null.
     */
    public static List<MobEffect> witchEyeBeneficialEffects = new ArrayList<>();
    public static int witchEyeEffectDuration;
    public static float witchEyeTriggerChance;
    public static List<EntityType<?>> witherEyeUndeadEntities = new ArrayList<>();
    public static int witherEyeRetaliationRadius;
    public static List<Attribute> environmentEyeAffectedAttributes = new ArrayList<>();
    public static float environmentEyeBonusPercent;
    public static boolean environmentEyeImmuneToFire, environmentEyeImmuneToFreezing;
    public static float environmentEyeDamageMultiplierOverworld, environmentEyeDamageMultiplierNether;
    public static int environmentEyeSlownessDuration, environmentEyeSlownessAmplifier;
    public static int environmentEyeWeaknessDuration, environmentEyeWeaknessAmplifier;
    public static float environmentEyeArmorPenetration;
    public static int enhanceEyeBrightnessThreshold;
    public static float enhanceEyeDamageReductionPerLevel, enhanceEyeDamageBonusPerLevel;
    public static float enhanceEyeSelfDamageRatio, enhanceEyeTargetDamageRatio, enhanceEyeFixedDamage;
    public static volatile Map<EntityType<?>, ItemStack> enhanceEyeEntityDropMap = new HashMap<>();
    public static float enhanceEyeDropChance, enhanceEyeWardenDropChance;
    public static volatile List<ItemStack> enhanceEyeWardenDrops = new ArrayList<>();
    public static float enhanceEyeMaxHealthBonus;
    /**
     * Filled by parseCursedEffect in onLoad, the same way as cursedEyeEffects.
     */
    public static List<CursedEffectData> weirdEyeCursedEffects;
    public static int weirdEyeEffectRadius, weirdEyeDamageInterval;
    public static int weirdEyeDigSlowdownAmplifier, weirdEyeMovementSlowdownAmplifier;
    public static float weirdEyeDamagePercent;
    public static boolean weirdEyeWaterBreathingEnabled, weirdEyeRemoveDigSlowdownEnabled;
    public static int weirdEyeCooldownSeconds, weirdEyeInvulnerableTicks;
    public static float weirdEyeDamageCapPercent, weirdEyeDamageCapFlat;
    public static boolean weirdEyeDamageCapEnabled;
    public static float arcaneEyeDamagePerLevel;
    public static float arcaneEyeDamageReduction;
    public static List<MobEffect> arcaneEyeBeneficialEffects;
    public static int arcaneEyeEffectDuration;
    public static float arcaneEyeTriggerChance;
    public static List<MobEffect> arcaneEyeImmunityEffects;
    public static double ancientEyeAttackDamageBonus;
    public static int ancientEyeRepairInterval;
    public static float ancientEyeRepairPercent;
    public static int ancientEyeMaxRepairItems;
    public static float ancientEyeMagicalDamageMultiplier, ancientEyeMagicalDamageReduction;
    public static float ancientEyeMagicalTotemDropChance;
    public static List<EntityType<?>> ancientEyeMagicalExtraEntities;
    public static int ancientEyeHealInterval;
    public static float ancientEyeHealPercent, ancientEyeHealFlat;
    public static float ancientEyeDamageThreshold, ancientEyeDamageAboveBonus, ancientEyeDamageBelowFixed;
    public static boolean ancientEyeDamageAboveIsPercent, ancientEyeDamageBelowIsPercent;
    public static boolean vaultTeleportEnabled;
    public static TeleportTrigger vaultTeleportTrigger;
    /**
     * Built with Collectors.toSet, so duplicate ids in the file collapse into one entry.
     */
    public static Set<ResourceLocation> vaultDimensionBlacklist;
    public static Set<ResourceLocation> vaultDimensionWhitelist;
    public static boolean vaultUseWhitelist;
    public static boolean vaultEnableEnvironmentEffects, vaultEnableEnhanceEffects, vaultEnableWeirdEffects;
    public static boolean vaultEnableArcaneEffects, vaultEnableAncientEffects, vaultEnableWitherEffects;

    /**
     * Reads the spec values in a fixed order and replaces the cached fields. Lists, maps and sets
     * are rebuilt from scratch on each call, so a reload never adds to entries left over from a
     * previous load. It does not check which config the event belongs to before reading.
     */
    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        // Copied verbatim, including case, which matters for the string switch in
        // calculateTargetExtraDamage.
        globalTargetDamageMode = GLOBAL_TARGET_DAMAGE_MODE.get();

        blackEyeBrightnessThreshold = BLACK_EYE_BRIGHTNESS_THRESHOLD.get();
        // floatValue narrows the stored double; 0.03 becomes the nearest float, about 0.03f.
        blackEyeDamageReductionPerLevel = BLACK_EYE_DAMAGE_REDUCTION_PER_LEVEL.get().floatValue();
        blackEyeDamageBonusPerLevel = BLACK_EYE_DAMAGE_BONUS_PER_LEVEL.get().floatValue();

        coldEyeSlownessDuration = COLD_EYE_SLOWNESS_DURATION.get();
        coldEyeSlownessAmplifier = COLD_EYE_SLOWNESS_AMPLIFIER.get();
        coldEyeWeaknessDuration = COLD_EYE_WEAKNESS_DURATION.get();
        coldEyeWeaknessAmplifier = COLD_EYE_WEAKNESS_AMPLIFIER.get();
        coldEyeImmuneToFreezing = COLD_EYE_IMMUNE_TO_FREEZING.get();

        corruptedEyeSelfDamageRatio = CORRUPTED_EYE_SELF_DAMAGE_RATIO.get().floatValue();
        corruptedEyeTargetDamageRatio = CORRUPTED_EYE_TARGET_DAMAGE_RATIO.get().floatValue();
        corruptedEyeFixedDamage = CORRUPTED_EYE_FIXED_DAMAGE.get().floatValue();

        crypticEyeDamagePerLevel = CRYPTIC_EYE_DAMAGE_PER_LEVEL.get().floatValue();

        // Keeps the file's order. Entries that parseCursedEffect rejects come back as null and are
        // removed by the filter, so a bad entry shortens the list without failing the load.
        cursedEyeEffects = CURSED_EYE_EFFECTS.get().stream()
                .map(Config::parseCursedEffect)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());

        evilEyeDamageReduction = EVIL_EYE_DAMAGE_REDUCTION.get().floatValue();

        // Ids the registry does not resolve give null and are filtered out. With the defaults, the
        // nine listed attributes are resolved in order.
        exoticEyeAffectedAttributes = EXOTIC_EYE_AFFECTED_ATTRIBUTES.get().stream()
                .map(id -> BuiltInRegistries.ATTRIBUTE.get(ResourceLocation.tryParse(id)))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        exoticEyeBonusPercent = EXOTIC_EYE_BONUS_PERCENT.get().floatValue();

        guardianEyeEffectRadius = GUARDIAN_EYE_EFFECT_RADIUS.get();
        guardianEyeDamageInterval = GUARDIAN_EYE_DAMAGE_INTERVAL.get();
        guardianEyeDigSlowdownAmplifier = GUARDIAN_EYE_DIG_SLOWDOWN_AMPLIFIER.get();
        guardianEyeMovementSlowdownAmplifier = GUARDIAN_EYE_MOVEMENT_SLOWDOWN_AMPLIFIER.get();
        guardianEyeDamagePercent = GUARDIAN_EYE_DAMAGE_PERCENT.get().floatValue();
        guardianEyeWaterBreathingEnabled = GUARDIAN_EYE_WATER_BREATHING_ENABLED.get();
        guardianEyeRemoveDigSlowdownEnabled = GUARDIAN_EYE_REMOVE_DIG_SLOWDOWN_ENABLED.get();

        lostEyeAttackDamageBonus = LOST_EYE_ATTACK_DAMAGE_BONUS.get();
        lostEyeRepairInterval = LOST_EYE_REPAIR_INTERVAL.get();
        lostEyeRepairPercent = LOST_EYE_REPAIR_PERCENT.get().floatValue();
        lostEyeMaxRepairItems = LOST_EYE_MAX_REPAIR_ITEMS.get();

        magicalEyeDamageMultiplier = MAGICAL_EYE_DAMAGE_MULTIPLIER.get().floatValue();
        magicalEyeDamageReduction = MAGICAL_EYE_DAMAGE_REDUCTION.get().floatValue();
        magicalEyeTotemDropChance = MAGICAL_EYE_TOTEM_DROP_CHANCE.get().floatValue();
        // getOptional with orElse(null) lets unknown ids be filtered out, where get would return
        // the registry's fallback type.
        magicalEyeExtraEntities = MAGICAL_EYE_EXTRA_ENTITIES.get().stream()
                .map(id -> BuiltInRegistries.ENTITY_TYPE.getOptional(ResourceLocation.tryParse(id)).orElse(null))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());

        netherEyeImmuneToFire = NETHER_EYE_IMMUNE_TO_FIRE.get();
        netherEyeDamageMultiplierOverworld = NETHER_EYE_DAMAGE_MULTIPLIER_OVERWORLD.get().floatValue();
        netherEyeDamageMultiplierNether = NETHER_EYE_DAMAGE_MULTIPLIER_NETHER.get().floatValue();

        oldEyeHealInterval = OLD_EYE_HEAL_INTERVAL.get();
        oldEyeHealPercent = OLD_EYE_HEAL_PERCENT.get().floatValue();
        oldEyeHealFlat = OLD_EYE_HEAL_FLAT.get().floatValue();

        // Filled into a new map, swapped in once whole, so entries removed from the file do not
        // survive a reload. An entity listed twice keeps only its last entry, since put replaces
        // the earlier one.
        Map<EntityType<?>, ItemStack> rogueEntityDrops = new HashMap<>();
        for (String entry : ROGUE_EYE_ENTITY_DROPS.get()) {
            String[] parts = entry.split(",");
            // Skips malformed entries quietly; the spec validator also counts three parts, so this
            // is a second check at parse time.
            if (parts.length != 3) continue;
            // Each part is trimmed on its own, so "minecraft:pig, minecraft:golden_carrot, 1"
            // parses the same as the unspaced form. The entry is kept only when both lookups give
            // non-null results; getOptional, because get falls back to air or pig for an unknown id.
            EntityType<?> entityType = BuiltInRegistries.ENTITY_TYPE.getOptional(ResourceLocation.tryParse(parts[0].trim())).orElse(null);
            Item item = BuiltInRegistries.ITEM.getOptional(ResourceLocation.tryParse(parts[1].trim())).orElse(null);
            if (entityType != null && item != null) {
                try {
                    // Only the count can fail to parse here. If it does, the catch skips the entry
                    // and the loop continues with the next one.
                    int count = Integer.parseInt(parts[2].trim());
                    rogueEntityDrops.put(entityType, new ItemStack(item, count));
                } catch (NumberFormatException ignored) {}
            }
        }
        // A single reference assignment, so a reader sees either the old map or the new one.
        rogueEyeEntityDropMap = rogueEntityDrops;
        rogueEyeDropChance = ROGUE_EYE_DROP_CHANCE.get().floatValue();
        rogueEyeWardenDropChance = ROGUE_EYE_WARDEN_DROP_CHANCE.get().floatValue();

        // Filled into a new list, swapped in once whole, so the list never grows across reloads.
        List<ItemStack> rogueWardenDrops = new ArrayList<>();
        // A temporary map from a new stack to its weight. Each entry gets a new ItemStack key.
        Map<ItemStack, Integer> weightedDrops = new HashMap<>();
        for (String entry : ROGUE_EYE_WARDEN_DROPS.get()) {
            String[] parts = entry.split(",");
            // Same part-count guard as the entity map. An entry whose item id does not resolve is
            // skipped on the next line.
            if (parts.length != 3) continue;
            Item item = BuiltInRegistries.ITEM.getOptional(ResourceLocation.tryParse(parts[0].trim())).orElse(null);
            if (item == null) continue;
            try {
                int count = Integer.parseInt(parts[1].trim());
                // Both numbers must parse; a failure in either one drops the entry through the
                // catch below.
                int weight = Integer.parseInt(parts[2].trim());
                weightedDrops.put(new ItemStack(item, count), weight);
            } catch (NumberFormatException ignored) {}
        }
        // Each drop is added once per weight point, so a uniform pick from the list honours the weights
        for (Map.Entry<ItemStack, Integer> entry : weightedDrops.entrySet()) {
            // Worked case with the defaults: enchanted golden apple weight 10 and golden apple
            // weight 90 give 100 list entries, so a uniform pick yields the enchanted apple 10
            // times in 100. A weight of 0 or below adds nothing.
            for (int i = 0; i < entry.getValue(); i++) {
                // copy gives each slot its own stack, so changing one picked stack does not change
                // the other slots for the same drop.
                rogueWardenDrops.add(entry.getKey().copy());
            }
        }
        // Swapped in after it is fully built, so readers never see a partly filled list.
        rogueEyeWardenDrops = rogueWardenDrops;

        undeadEyeCooldownSeconds = UNDEAD_EYE_COOLDOWN_SECONDS.get();
        undeadEyeInvulnerableTicks = UNDEAD_EYE_INVULNERABLE_TICKS.get();

        // Ids that resolve to null are filtered out, so a mistyped effect name only removes that
        // one entry.
        witchEyeBeneficialEffects = WITCH_EYE_BENEFICIAL_EFFECTS.get().stream()
                .map(id -> BuiltInRegistries.MOB_EFFECT.get(ResourceLocation.tryParse(id)))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        witchEyeEffectDuration = WITCH_EYE_EFFECT_DURATION.get();
        witchEyeTriggerChance = WITCH_EYE_TRIGGER_CHANCE.get().floatValue();

        // Same getOptional lookup as the magical-eye list, so unknown ids are dropped and not
        // mapped to a fallback entity.
        witherEyeUndeadEntities = WITHER_EYE_UNDEAD_ENTITIES.get().stream()
                .map(id -> BuiltInRegistries.ENTITY_TYPE.getOptional(ResourceLocation.tryParse(id)).orElse(null))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        witherEyeRetaliationRadius = WITHER_EYE_RETALIATION_RADIUS.get();

        // Resolved the same way as the exotic-eye attributes, but from the environment_eye
        // section.
        environmentEyeAffectedAttributes = ENVIRONMENT_EYE_AFFECTED_ATTRIBUTES.get().stream()
                .map(id -> BuiltInRegistries.ATTRIBUTE.get(ResourceLocation.tryParse(id)))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        environmentEyeBonusPercent = ENVIRONMENT_EYE_BONUS_PERCENT.get().floatValue();

        environmentEyeImmuneToFire = ENVIRONMENT_EYE_IMMUNE_TO_FIRE.get();
        environmentEyeDamageMultiplierOverworld = ENVIRONMENT_EYE_DAMAGE_MULTIPLIER_OVERWORLD.get().floatValue();
        environmentEyeDamageMultiplierNether = ENVIRONMENT_EYE_DAMAGE_MULTIPLIER_NETHER.get().floatValue();

        environmentEyeSlownessDuration = ENVIRONMENT_EYE_SLOWNESS_DURATION.get();
        environmentEyeSlownessAmplifier = ENVIRONMENT_EYE_SLOWNESS_AMPLIFIER.get();
        environmentEyeWeaknessDuration = ENVIRONMENT_EYE_WEAKNESS_DURATION.get();
        environmentEyeWeaknessAmplifier = ENVIRONMENT_EYE_WEAKNESS_AMPLIFIER.get();
        environmentEyeImmuneToFreezing = ENVIRONMENT_EYE_IMMUNE_TO_FREEZING.get();
        environmentEyeArmorPenetration = ENVIRONMENT_EYE_ARMOR_PENETRATION.get().floatValue();

        enhanceEyeBrightnessThreshold = ENHANCE_EYE_BRIGHTNESS_THRESHOLD.get();
        enhanceEyeDamageReductionPerLevel = ENHANCE_EYE_DAMAGE_REDUCTION_PER_LEVEL.get().floatValue();
        enhanceEyeDamageBonusPerLevel = ENHANCE_EYE_DAMAGE_BONUS_PER_LEVEL.get().floatValue();
        enhanceEyeSelfDamageRatio = ENHANCE_EYE_SELF_DAMAGE_RATIO.get().floatValue();
        enhanceEyeTargetDamageRatio = ENHANCE_EYE_TARGET_DAMAGE_RATIO.get().floatValue();
        enhanceEyeFixedDamage = ENHANCE_EYE_FIXED_DAMAGE.get().floatValue();

        // Same rule as the rogue-eye map: filled into a new map and swapped in whole, and a
        // repeated entity keeps its last entry.
        Map<EntityType<?>, ItemStack> enhanceEntityDrops = new HashMap<>();
        // Mirrors the rogue-eye loop: the entity and item ids are trimmed and looked up with
        // getOptional, and an unparsable count skips the entry.
        for (String entry : ENHANCE_EYE_ENTITY_DROPS.get()) {
            String[] parts = entry.split(",");
            if (parts.length != 3) continue;
            EntityType<?> entityType = BuiltInRegistries.ENTITY_TYPE.getOptional(ResourceLocation.tryParse(parts[0].trim())).orElse(null);
            Item item = BuiltInRegistries.ITEM.getOptional(ResourceLocation.tryParse(parts[1].trim())).orElse(null);
            if (entityType != null && item != null) {
                try {
                    int count = Integer.parseInt(parts[2].trim());
                    enhanceEntityDrops.put(entityType, new ItemStack(item, count));
                } catch (NumberFormatException ignored) {}
            }
        }
        // Swapped in only after the loop finishes, like the rogue-eye map.
        enhanceEyeEntityDropMap = enhanceEntityDrops;
        enhanceEyeDropChance = ENHANCE_EYE_DROP_CHANCE.get().floatValue();
        enhanceEyeWardenDropChance = ENHANCE_EYE_WARDEN_DROP_CHANCE.get().floatValue();

        // Filled into a new list and swapped in whole, as the rogue-eye list is.
        List<ItemStack> enhanceWardenDrops = new ArrayList<>();
        // Builds the enhance-eye weighted list from its own section with the same rules as the
        // rogue-eye list.
        Map<ItemStack, Integer> enhanceWeightedDrops = new HashMap<>();
        for (String entry : ENHANCE_EYE_WARDEN_DROPS.get()) {
            String[] parts = entry.split(",");
            if (parts.length != 3) continue;
            Item item = BuiltInRegistries.ITEM.getOptional(ResourceLocation.tryParse(parts[0].trim())).orElse(null);
            if (item == null) continue;
            try {
                int count = Integer.parseInt(parts[1].trim());
                int weight = Integer.parseInt(parts[2].trim());
                enhanceWeightedDrops.put(new ItemStack(item, count), weight);
            } catch (NumberFormatException ignored) {}
        }
        // Repeats each stack once per weight point. With the defaults 10 and 90, the list ends up
        // with 100 entries.
        for (Map.Entry<ItemStack, Integer> entry : enhanceWeightedDrops.entrySet()) {
            for (int i = 0; i < entry.getValue(); i++) {
                enhanceWardenDrops.add(entry.getKey().copy());
            }
        }
        enhanceEyeWardenDrops = enhanceWardenDrops;

        enhanceEyeMaxHealthBonus = ENHANCE_EYE_MAX_HEALTH_BONUS.get().floatValue();

        // Uses parseCursedEffect and drops nulls, as cursedEyeEffects does.
        weirdEyeCursedEffects = WEIRD_EYE_CURSED_EFFECTS.get().stream()
                .map(Config::parseCursedEffect)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());

        weirdEyeEffectRadius = WEIRD_EYE_EFFECT_RADIUS.get();
        weirdEyeDamageInterval = WEIRD_EYE_DAMAGE_INTERVAL.get();
        weirdEyeDigSlowdownAmplifier = WEIRD_EYE_DIG_SLOWDOWN_AMPLIFIER.get();
        weirdEyeMovementSlowdownAmplifier = WEIRD_EYE_MOVEMENT_SLOWDOWN_AMPLIFIER.get();
        weirdEyeDamagePercent = WEIRD_EYE_DAMAGE_PERCENT.get().floatValue();
        weirdEyeWaterBreathingEnabled = WEIRD_EYE_WATER_BREATHING_ENABLED.get();
        weirdEyeRemoveDigSlowdownEnabled = WEIRD_EYE_REMOVE_DIG_SLOWDOWN_ENABLED.get();

        weirdEyeCooldownSeconds = WEIRD_EYE_COOLDOWN_SECONDS.get();
        weirdEyeInvulnerableTicks = WEIRD_EYE_INVULNERABLE_TICKS.get();

        // The cap values are read independently of the enable flag two lines below, so they hold
        // the configured numbers even when capping is off.
        weirdEyeDamageCapPercent = WEIRD_EYE_DAMAGE_CAP_PERCENT.get().floatValue();
        weirdEyeDamageCapFlat = WEIRD_EYE_DAMAGE_CAP_FLAT.get().floatValue();
        weirdEyeDamageCapEnabled = WEIRD_EYE_DAMAGE_CAP_ENABLED.get();

        arcaneEyeDamagePerLevel = ARCANE_EYE_DAMAGE_PER_LEVEL.get().floatValue();
        arcaneEyeDamageReduction = ARCANE_EYE_DAMAGE_REDUCTION.get().floatValue();

        // Resolved like the witch-eye list, with unresolved ids filtered out.
        arcaneEyeBeneficialEffects = ARCANE_EYE_BENEFICIAL_EFFECTS.get().stream()
                .map(id -> BuiltInRegistries.MOB_EFFECT.get(ResourceLocation.tryParse(id)))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        arcaneEyeEffectDuration = ARCANE_EYE_EFFECT_DURATION.get();
        arcaneEyeTriggerChance = ARCANE_EYE_TRIGGER_CHANCE.get().floatValue();

        // A separate list from the beneficial effects; both come from the same registry and use
        // the same null filter.
        arcaneEyeImmunityEffects = ARCANE_EYE_IMMUNITY_EFFECTS.get().stream()
                .map(id -> BuiltInRegistries.MOB_EFFECT.get(ResourceLocation.tryParse(id)))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());

        ancientEyeAttackDamageBonus = ANCIENT_EYE_ATTACK_DAMAGE_BONUS.get();
        ancientEyeRepairInterval = ANCIENT_EYE_REPAIR_INTERVAL.get();
        ancientEyeRepairPercent = ANCIENT_EYE_REPAIR_PERCENT.get().floatValue();
        ancientEyeMaxRepairItems = ANCIENT_EYE_MAX_REPAIR_ITEMS.get();
        ancientEyeMagicalDamageMultiplier = ANCIENT_EYE_MAGICAL_DAMAGE_MULTIPLIER.get().floatValue();
        ancientEyeMagicalDamageReduction = ANCIENT_EYE_MAGICAL_DAMAGE_REDUCTION.get().floatValue();
        ancientEyeMagicalTotemDropChance = ANCIENT_EYE_MAGICAL_TOTEM_DROP_CHANCE.get().floatValue();
        // With the empty default, this resolves to an empty list, not null.
        ancientEyeMagicalExtraEntities = ANCIENT_EYE_MAGICAL_EXTRA_ENTITIES.get().stream()
                .map(id -> BuiltInRegistries.ENTITY_TYPE.getOptional(ResourceLocation.tryParse(id)).orElse(null))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        ancientEyeHealInterval = ANCIENT_EYE_HEAL_INTERVAL.get();
        ancientEyeHealPercent = ANCIENT_EYE_HEAL_PERCENT.get().floatValue();
        ancientEyeHealFlat = ANCIENT_EYE_HEAL_FLAT.get().floatValue();
        ancientEyeDamageThreshold = ANCIENT_EYE_DAMAGE_THRESHOLD.get().floatValue();
        ancientEyeDamageAboveBonus = ANCIENT_EYE_DAMAGE_ABOVE_BONUS.get().floatValue();
        ancientEyeDamageAboveIsPercent = ANCIENT_EYE_DAMAGE_ABOVE_IS_PERCENT.get();
        ancientEyeDamageBelowFixed = ANCIENT_EYE_DAMAGE_BELOW_FIXED.get().floatValue();
        ancientEyeDamageBelowIsPercent = ANCIENT_EYE_DAMAGE_BELOW_IS_PERCENT.get();

        vaultTeleportEnabled = VAULT_TELEPORT_ENABLED.get();
        vaultTeleportTrigger = VAULT_TELEPORT_TRIGGER.get();
        // tryParse converts each string, and toSet removes duplicates. Order is not kept.
        vaultDimensionBlacklist = VAULT_TELEPORT_DIMENSION_BLACKLIST.get().stream()
                .map(ResourceLocation::tryParse)
                .collect(Collectors.toSet());
        vaultDimensionWhitelist = VAULT_TELEPORT_DIMENSION_WHITELIST.get().stream()
                .map(ResourceLocation::tryParse)
                .collect(Collectors.toSet());
        vaultUseWhitelist = VAULT_USE_WHITELIST.get();
        vaultEnableEnvironmentEffects = VAULT_ENABLE_ENVIRONMENT.get();
        vaultEnableEnhanceEffects = VAULT_ENABLE_ENHANCE.get();
        vaultEnableWeirdEffects = VAULT_ENABLE_WEIRD.get();
        vaultEnableArcaneEffects = VAULT_ENABLE_ARCANE.get();
        vaultEnableAncientEffects = VAULT_ENABLE_ANCIENT.get();
        vaultEnableWitherEffects = VAULT_ENABLE_WITHER.get();
    }

    /**
     * Splits "id,duration,amplifier" on commas. It returns a record, or null when the entry cannot
     * be parsed, so callers filter nulls. Example: "minecraft:wither, 1200 , 1" gives
     * ("minecraft:wither", 1200, 1).
     */
    private static CursedEffectData parseCursedEffect(String entry) {
        String[] parts = entry.split(",");
        // Two or four parts return null. split drops trailing empty strings, so "a,1,2," still
        // counts as three parts.
        if (parts.length != 3) return null;
        try {
            // The id is only trimmed; it is not checked against the effect registry here.
            String id = parts[0].trim();
            // Negative numbers parse and are kept, because no range check follows.
            int duration = Integer.parseInt(parts[1].trim());
            int amplifier = Integer.parseInt(parts[2].trim());
            return new CursedEffectData(id, duration, amplifier);
        } catch (NumberFormatException e) {
            // Turns a non-numeric duration or amplifier into null; the stream filters in onLoad
            // then discard it.
            return null;
        }
    }

    /**
     * Chooses the extra-damage basis from the cached global mode. The caller supplies both the
     * ratio and the fixed amount, so each eye can pass its own values.
     */
    public static float calculateTargetExtraDamage(Player player, LivingEntity target, float targetDamageRatio, float fixedDamage) {
        // Java's switch on a String compares with equals, so the match is exact and
        // case-sensitive.
        switch (globalTargetDamageMode) {
            case "PLAYER_HEALTH":
                // With a ratio of 0.05: a player with 20 maximum health adds 1.0, whatever the
                // target's health.
                return player.getMaxHealth() * targetDamageRatio;
            case "FIXED":
                // The ratio is ignored. With the default fixed damage of 0.8, the extra is 0.8 for
                // any target.
                return fixedDamage;
            case "TARGET_HEALTH":
            // The default label shares this branch, so any unmatched mode string also scales by
            // target health. A 100-health target at 0.05 gives 5.0.
            default:
                return target.getMaxHealth() * targetDamageRatio;
        }
    }
}
