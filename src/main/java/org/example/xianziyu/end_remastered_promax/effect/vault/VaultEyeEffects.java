/*
 * Gives a curio, matched by its item registry id, its effects through game-bus event handlers. A
 * server tick handler strips configured effects, buffs the player in water, repairs gear, heals
 * under Hunger, stops freezing and teleports. A damage handler rescales outgoing and incoming
 * damage, and death and targeting handlers add totem drops and block some mob retargeting.
 * Teleport key presses travel as an empty payload from a client key listener into a set that the
 * tick handler drains. Two static maps keyed by player UUID hold wall-clock cooldowns for
 * teleporting and for the lethal-hit rescue, and every effect is gated by settings read from
 * Config on each event.
 */
package org.example.xianziyu.end_remastered_promax.effect.vault;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.example.xianziyu.end_remastered_promax.Config;
import org.example.xianziyu.end_remastered_promax.client.ModKeyBindings;
import org.example.xianziyu.end_remastered_promax.effect.wither.WitherEyeHelper;

import top.theillusivec4.curios.api.CuriosApi;

/**
 * Registered on the game bus, so the tick, damage, death and targeting handlers below fire for
 * every entity; each one filters on isWearingVaultEye itself.
 */
@EventBusSubscriber(modid = "end_remastered_promax", bus = EventBusSubscriber.Bus.GAME)
public class VaultEyeEffects {
    /**
     * The id that isWearingVaultEye compares each equipped curio's registry key against; a
     * different item with this id would count as the eye.
     */
    private static final ResourceLocation VAULT_EYE_ID =
            ResourceLocation.fromNamespaceAndPath("end_remastered_promax", "vault_eye");

    /**
     * Wall-clock milliseconds of each player's last completed teleport, read and written only by
     * attemptTeleport to enforce the fixed teleport cooldown.
     */
    private static final Map<UUID, Long> lastTeleportTime = new HashMap<>();
    /**
     * Wall-clock milliseconds at which each player's lethal-hit rescue becomes available again; a
     * missing entry reads as 0, so a player's first rescue is never blocked by cooldown.
     */
    private static final Map<UUID, Long> cooldownMap = new HashMap<>();
    /**
     * Multiplied by 1000L before use, so the gap compared in attemptTeleport is 5000 ms.
     */
    private static final int TELEPORT_COOLDOWN_SECONDS = 5;
    /**
     * The players whose client sent a teleport key press. The payload handler adds them on the
     * server thread, and each is cleared only after a teleport attempt of that player.
     */
    private static final Set<UUID> teleportKeyPressed = new HashSet<>();
    /**
     * Shared generator for the per-hit drop rolls and the beneficial-effect picks in the damage
     * handler.
     */
    private static final Random RANDOM = new Random();

    // 客户端键位监听
    @EventBusSubscriber(modid = "end_remastered_promax", bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
    public static class ClientEvents {
        @SubscribeEvent
        public static void onKeyInput(InputEvent.Key event) {
            // consumeClick takes one queued press per call and this is an if, not a loop, so each
            // key event sends at most one payload.
            if (ModKeyBindings.VAULT_EYE_TELEPORT.consumeClick()) {
                // The payload carries no data; the server learns who pressed the key from the
                // packet context's player.
                PacketDistributor.sendToServer(new TeleportKeyPayload());
            }
        }
    }

    // 按键数据包：按键只在客户端，服务端由此得知是哪位玩家按下
    public record TeleportKeyPayload() implements CustomPacketPayload {
        public static final Type<TeleportKeyPayload> TYPE =
                new Type<>(ResourceLocation.fromNamespaceAndPath("end_remastered_promax", "vault_eye_teleport"));
        /**
         * A unit codec writes nothing and always decodes to this same empty instance.
         */
        public static final StreamCodec<ByteBuf, TeleportKeyPayload> STREAM_CODEC = StreamCodec.unit(new TeleportKeyPayload());

        @Override
        public Type<TeleportKeyPayload> type() {
            return TYPE;
        }
    }

    // 注册数据包（双端）
    @EventBusSubscriber(modid = "end_remastered_promax", bus = EventBusSubscriber.Bus.MOD)
    public static class NetworkEvents {
        @SubscribeEvent
        public static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
            // Registered under version "1" for client-to-server only; the handler records just the
            // sender's UUID and leaves the teleport itself to the tick handler.
            event.registrar("1").playToServer(TeleportKeyPayload.TYPE, TeleportKeyPayload.STREAM_CODEC,
                    (payload, context) -> context.enqueueWork(() -> teleportKeyPressed.add(context.player().getUUID())));
        }
    }

    // 玩家每 tick 效果处理
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // Post ticks fire on both logical sides; this cast keeps only server players, so
        // everything below runs on the server.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!isWearingVaultEye(player)) return;

        // 应用免疫（遍历配置列表）
        if (Config.vaultEnableArcaneEffects) {
            // Immunity works by removing each listed effect on every tick it is present, not by
            // blocking it from being applied.
            for (MobEffect effect : Config.arcaneEyeImmunityEffects) {
                Holder<MobEffect> holder = BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect);
                if (player.hasEffect(holder)) {
                    player.removeEffect(holder); // 自动清除
                }
            }
        }

        // 按键触发传送
        if (Config.vaultTeleportEnabled) {
            boolean shouldTeleport = false;
            // With the UNDEAD_PROCS trigger alone this stays false, so key presses are ignored and
            // teleports come only from the lethal-hit rescue.
            if (Config.vaultTeleportTrigger == Config.TeleportTrigger.KEY_PRESS ||
                    Config.vaultTeleportTrigger == Config.TeleportTrigger.BOTH) {
                shouldTeleport = teleportKeyPressed.contains(player.getUUID());
            }
            if (shouldTeleport) {
                attemptTeleport(player);
                // Cleared whether or not attemptTeleport moved the player, so a press made during
                // the cooldown or with no target dimension is dropped rather than retried.
                teleportKeyPressed.remove(player.getUUID());
            }
        }

        // 其他效果（Weird/Ancient/Environment）
        if (Config.vaultEnableWeirdEffects && player.isInWater()) {
            if (Config.weirdEyeRemoveDigSlowdownEnabled) {
                player.removeEffect(MobEffects.DIG_SLOWDOWN);
            }
            if (Config.weirdEyeWaterBreathingEnabled) {
                // A 10-second (200 tick) Water Breathing with hidden particles is reapplied every
                // tick in water, so it stays topped up and lapses about 10 seconds after the
                // player leaves the water.
                player.addEffect(new MobEffectInstance(MobEffects.WATER_BREATHING, 200, 0, false, false, true));
            }
            // The interval must be positive, because tickCount modulo zero throws; with 20, the
            // aura pulses once a second while the player is in water.
            if (!player.level().isClientSide && player.tickCount % Config.weirdEyeDamageInterval == 0) {
                applyAuraEffect(player);
            }
        }

        if (Config.vaultEnableAncientEffects) {
            // Repair runs on a fixed tick cadence whether or not anything is damaged; repairItems
            // finds nothing to do when all gear is intact.
            if (player.tickCount % Config.ancientEyeRepairInterval == 0) {
                repairItems(player);
            }
            if (player.hasEffect(MobEffects.HUNGER)) {
                // Healing only happens while the player has the Hunger effect, on its own tick
                // interval.
                if (player.tickCount % Config.ancientEyeHealInterval == 0) {
                    float maxHealth = player.getMaxHealth();
                    float health = player.getHealth();
                    // Percent of max health plus a flat part, e.g. max 20 with percent 0.1 and
                    // flat 1 gives 3 health per pulse; heal does not raise health above the
                    // maximum.
                    float healAmount = maxHealth * Config.ancientEyeHealPercent + Config.ancientEyeHealFlat;
                    if (health < maxHealth) {
                        player.heal(healAmount);
                    }
                }
            }
        }

        if (Config.vaultEnableEnvironmentEffects) {
            if (Config.environmentEyeImmuneToFreezing) {
                // Reset every tick, so frozen ticks from powder snow never build up.
                player.setTicksFrozen(0);
            }
        }
    }

    // 伤害改写（攻击与防御）
    @SubscribeEvent
    public static void onLivingHurt(LivingIncomingDamageEvent event) {
        // Another handler already cancelled this hit, so none of the modifiers below should apply.
        if (event.isCanceled()) return;

        // 作为攻击者（玩家攻击实体）
        if (event.getContainer().getSource().getEntity() instanceof Player player && isWearingVaultEye(player)) {
            LivingEntity target = event.getEntity();
            if (Config.vaultEnableEnvironmentEffects) {
                // Slowness and Weakness are applied on every hit that reaches this handler, before
                // any later handler could cancel it.
                target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN,
                        Config.environmentEyeSlownessDuration, Config.environmentEyeSlownessAmplifier, false, true));
                target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS,
                        Config.environmentEyeWeaknessDuration, Config.environmentEyeWeaknessAmplifier, false, true));
                if (target.isOnFire()) {
                    // Any dimension other than the Nether, the End included, uses the Overworld
                    // multiplier.
                    float mult = player.level().dimension() == Level.NETHER ?
                            Config.environmentEyeDamageMultiplierNether :
                            Config.environmentEyeDamageMultiplierOverworld;
                    event.setAmount(event.getAmount() * mult);
                }
                // Raises the damage before armor so that, after the usual armor reduction, only (1
                // - penetration) of that reduction remains. Example: armor 10, toughness 0, damage
                // 10 gives effective armor max(2, 10 - 10/2) = 5 and reduction 0.2. With
                // penetration 0.5 the reduction becomes 0.1 and the new damage is 10 * 0.9 / 0.8 =
                // 11.25, which armor cuts back to 9.
                float armor = target.getArmorValue();
                if (armor > 0 && Config.environmentEyeArmorPenetration > 0) {
                    float toughness = (float) target.getAttributeValue(Attributes.ARMOR_TOUGHNESS);
                    float damage = event.getAmount();
                    float penetration = Config.environmentEyeArmorPenetration;
                    float armorDivisor = 2.0f + toughness / 4.0f;
                    float effectiveArmor = Math.min(20.0f, Math.max(armor / 5.0f, armor - damage / armorDivisor));
                    // Effective armor is clamped to 20, so the reduction is at most 0.8 and the
                    // divisor below stays at least 0.2.
                    float reduction = effectiveArmor / 25.0f;
                    float newReduction = reduction * (1.0f - penetration);
                    float newDamage = damage * (1.0f - newReduction) / (1.0f - reduction);
                    event.setAmount(newDamage);
                }
            }
            if (Config.vaultEnableEnhanceEffects) {
                // The brightest local light at the player's block, from 0 to 15, taking the higher
                // of sky and block light.
                int brightness = player.level().getMaxLocalRawBrightness(player.blockPosition());
                if (brightness < Config.enhanceEyeBrightnessThreshold) {
                    int levelDiff = Config.enhanceEyeBrightnessThreshold - brightness;
                    // E.g. threshold 10 and brightness 4 give a difference of 6; with 0.05 per
                    // level the damage is multiplied by 1.3.
                    float bonus = levelDiff * Config.enhanceEyeDamageBonusPerLevel;
                    event.setAmount(event.getAmount() * (1.0f + bonus));
                }
                float targetExtra = Config.calculateTargetExtraDamage(player, target,
                        Config.enhanceEyeTargetDamageRatio, Config.enhanceEyeFixedDamage);
                // Added after the darkness multiplier, so the later arcane and ancient multipliers
                // also scale this extra damage.
                event.setAmount(event.getAmount() + targetExtra);
                // E.g. max health 20 and ratio 0.05 cost 1 health per hit. It is skipped unless
                // current health is strictly above that amount, and the magic source has no
                // entity, so it does not re-enter the attacker branch.
                float selfDamage = player.getMaxHealth() * Config.enhanceEyeSelfDamageRatio;
                if (player.getHealth() > selfDamage) {
                    player.hurt(player.damageSources().magic(), selfDamage);
                }
                // Drops are rolled on every qualifying hit, not on death. Wardens draw a random
                // stack from their own list, while other types use a per-type map entry.
                if (target.getType() == EntityType.WARDEN) {
                    if (RANDOM.nextDouble() < Config.enhanceEyeWardenDropChance && !Config.enhanceEyeWardenDrops.isEmpty()) {
                        // Copied so the spawned item entity never shares the stack held in the
                        // config list.
                        ItemStack drop = Config.enhanceEyeWardenDrops.get(RANDOM.nextInt(Config.enhanceEyeWardenDrops.size())).copy();
                        spawnDrop(target, drop);
                    }
                } else {
                    ItemStack drop = Config.enhanceEyeEntityDropMap.get(target.getType());
                    if (drop != null && RANDOM.nextDouble() < Config.enhanceEyeDropChance) {
                        spawnDrop(target, drop.copy());
                    }
                }
            }
            if (Config.vaultEnableArcaneEffects) {
                // E.g. Protection IV on four armor pieces (16) plus Sharpness V (5) gives 21
                // levels; at 0.01 per level the multiplier is 1.21.
                int totalLevels = getTotalEnchantmentLevels(player);
                if (totalLevels > 0) {
                    float multiplier = 1.0f + totalLevels * Config.arcaneEyeDamagePerLevel;
                    event.setAmount(event.getAmount() * multiplier);
                }
            }
            if (Config.vaultEnableAncientEffects) {
                if (isAffectedEntity(target)) {
                    event.setAmount(event.getAmount() * Config.ancientEyeMagicalDamageMultiplier);
                }
                // The attribute value includes held-weapon modifiers and is compared with the
                // threshold independently of the event amount.
                float attackDamage = (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE);
                float baseDamage = event.getAmount();
                if (attackDamage > Config.ancientEyeDamageThreshold) {
                    if (Config.ancientEyeDamageAboveIsPercent) {
                        // The bonus is in percent units, so 20 multiplies the damage by 1.2.
                        event.setAmount(baseDamage * (1.0f + Config.ancientEyeDamageAboveBonus / 100.0f));
                    } else {
                        event.setAmount(baseDamage + Config.ancientEyeDamageAboveBonus);
                    }
                } else {
                    if (Config.ancientEyeDamageBelowIsPercent) {
                        // A percent of 50 halves the damage accumulated so far.
                        event.setAmount(baseDamage * (Config.ancientEyeDamageBelowFixed / 100.0f));
                    } else {
                        // The non-percent branch replaces the amount outright, discarding every
                        // modifier applied above, e.g. a setting of 4 makes the hit deal 4.
                        event.setAmount(Config.ancientEyeDamageBelowFixed);
                    }
                }
            }
        }

        // 作为防御者（玩家受到伤害）
        if (event.getEntity() instanceof Player player && isWearingVaultEye(player)) {
            DamageSource source = event.getContainer().getSource();
            if (Config.vaultEnableEnvironmentEffects && Config.environmentEyeImmuneToFire && source.is(DamageTypeTags.IS_FIRE)) {
                // Cancelling and returning also skips every later defender modifier for fire
                // damage.
                event.setCanceled(true);
                return;
            }
            if (Config.vaultEnableEnhanceEffects) {
                int brightness = player.level().getMaxLocalRawBrightness(player.blockPosition());
                if (brightness < Config.enhanceEyeBrightnessThreshold) {
                    int levelDiff = Config.enhanceEyeBrightnessThreshold - brightness;
                    float reduction = levelDiff * Config.enhanceEyeDamageReductionPerLevel;
                    // E.g. a difference of 6 at 0.1 per level leaves 40% of the damage; a
                    // reduction of 1 or more is clamped to zero damage.
                    event.setAmount(Math.max(0, event.getAmount() * (1.0f - reduction)));
                }
            }
            if (Config.vaultEnableWeirdEffects) {
                if (source.getEntity() instanceof LivingEntity attacker) {
                    for (Config.CursedEffectData cursed : Config.weirdEyeCursedEffects) {
                        // Entries whose id is not found in the effect registry are skipped; each
                        // listed effect is reapplied to the living attacker on every hit.
                        var effect = BuiltInRegistries.MOB_EFFECT.get(ResourceLocation.tryParse(cursed.effectId()));
                        if (effect != null) {
                            Holder<MobEffect> holder = BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect);
                            attacker.addEffect(new MobEffectInstance(holder, cursed.duration(), cursed.amplifier()));
                        }
                    }
                }
                long now = System.currentTimeMillis();
                long cooldownEnd = cooldownMap.getOrDefault(player.getUUID(), 0L);
                if (now >= cooldownEnd) {
                    // A pre-check of whether the hit will kill, estimated from armor points and
                    // toughness only; damage that bypasses armor is used as it stands.
                    float damage = source.is(DamageTypeTags.BYPASSES_ARMOR) ? event.getAmount()
                            : CombatRules.getDamageAfterAbsorb(player, event.getAmount(), source, player.getArmorValue(), (float) player.getAttributeValue(Attributes.ARMOR_TOUGHNESS));
                    // Only hits still lethal after the modifiers above and armor are stopped. Damage
                    // tagged as bypassing invulnerability always gets through.
                    if (damage >= player.getHealth() && !source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) {
                        // Returning leaves the totem to the vanilla death handling and skips the
                        // damage cap and the arcane and ancient defender modifiers below; the
                        // rescue cooldown is not started.
                        if (hasUsableTotem(player)) return;
                        event.setCanceled(true);
                        // Sets the invulnerability timer in ticks, so follow-up hits in that
                        // window are ignored like normal post-hit immunity.
                        player.invulnerableTime = Config.weirdEyeInvulnerableTicks;
                        // The rescue restores full health, then plays the totem sound without
                        // consuming any item.
                        player.setHealth(player.getMaxHealth());
                        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                                SoundEvents.TOTEM_USE, player.getSoundSource(), 1.0f, 1.0f);
                        // E.g. a 60 second setting stores now + 60000, so lethal hits during that
                        // minute go through to the checks below.
                        cooldownMap.put(player.getUUID(), now + Config.weirdEyeCooldownSeconds * 1000L);
                        if (Config.vaultTeleportEnabled &&
                                (Config.vaultTeleportTrigger == Config.TeleportTrigger.UNDEAD_PROCS ||
                                        Config.vaultTeleportTrigger == Config.TeleportTrigger.BOTH)) {
                            if (player instanceof ServerPlayer serverPlayer) {
                                // Goes through attemptTeleport, so the 5 second teleport cooldown
                                // still applies to rescue teleports.
                                attemptTeleport(serverPlayer);
                            }
                        }
                        return;
                    }
                }
                // The cap is the smaller of the percent and flat limits, and a non-positive
                // setting is ignored. E.g. max health 20, percent 0.5 and flat 8 give a cap of 8.
                // If both settings are non-positive the cap stays at Float.MAX_VALUE and nothing
                // changes.
                if (Config.weirdEyeDamageCapEnabled) {
                    float damage = event.getAmount();
                    float maxHealth = player.getMaxHealth();
                    float cap = Float.MAX_VALUE;
                    if (Config.weirdEyeDamageCapPercent > 0) {
                        cap = Math.min(cap, maxHealth * Config.weirdEyeDamageCapPercent);
                    }
                    if (Config.weirdEyeDamageCapFlat > 0) {
                        cap = Math.min(cap, Config.weirdEyeDamageCapFlat);
                    }
                    if (damage > cap) {
                        event.setAmount(cap);
                    }
                }
            }
            if (Config.vaultEnableArcaneEffects) {
                if (source.is(DamageTypeTags.WITCH_RESISTANT_TO)) {
                    // Only damage types in the witch-resistance tag are scaled; e.g. 0.5 halves
                    // them.
                    event.setAmount(event.getAmount() * Config.arcaneEyeDamageReduction);
                }
                // Each hit has its own chance to grant one random listed effect at amplifier 0; an
                // empty list disables the roll.
                if (!Config.arcaneEyeBeneficialEffects.isEmpty() && RANDOM.nextDouble() < Config.arcaneEyeTriggerChance) {
                    MobEffect effect = Config.arcaneEyeBeneficialEffects.get(RANDOM.nextInt(Config.arcaneEyeBeneficialEffects.size()));
                    Holder<MobEffect> holder = BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect);
                    player.addEffect(new MobEffectInstance(holder, Config.arcaneEyeEffectDuration, 0, false, true));
                }
            }
            // The attacker-side ancient multiplier above and this reduction use the same
            // configured entity-type set.
            if (Config.vaultEnableAncientEffects && source.getEntity() instanceof LivingEntity attacker && isAffectedEntity(attacker)) {
                event.setAmount(event.getAmount() * Config.ancientEyeMagicalDamageReduction);
            }
        }
    }

    // 击杀受影响实体时掉落不死图腾
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        DamageSource source = event.getSource();
        // getEntity resolves to the player for projectile kills too.
        if (!(source.getEntity() instanceof Player player)) return;
        if (!isWearingVaultEye(player) || !Config.vaultEnableAncientEffects) return;
        LivingEntity entity = event.getEntity();
        // Uses the player's own random source, not the shared RANDOM, and drops the totem at the
        // dead entity's feet.
        if (isAffectedEntity(entity) && player.getRandom().nextDouble() < Config.ancientEyeMagicalTotemDropChance) {
            entity.level().addFreshEntity(new ItemEntity(entity.level(), entity.getX(), entity.getY(), entity.getZ(),
                    new ItemStack(Items.TOTEM_OF_UNDYING)));
        }
    }

    // 阻止亡灵生物以佩戴宝库之眼的玩家为目标
    @SubscribeEvent
    public static void onLivingChangeTarget(LivingChangeTargetEvent event) {
        // Uses the target as first proposed, so a change made by another handler to this event
        // does not affect the check.
        if (!(event.getOriginalAboutToBeSetTarget() instanceof Player player)) return;
        if (!isWearingVaultEye(player) || !Config.vaultEnableWitherEffects) return;
        if (WitherEyeHelper.isUndead(event.getEntity())) {
            // Cancelling stops the mob from switching to this player, so it keeps its previous
            // target.
            event.setCanceled(true);
        }
    }

    // ==================== 辅助方法 ====================
    private static void attemptTeleport(ServerPlayer player) {
        long now = System.currentTimeMillis();
        Long last = lastTeleportTime.get(player.getUUID());
        // Only completed teleports store a time, so an attempt that finds no dimension does not
        // start the cooldown.
        if (last != null && now - last < TELEPORT_COOLDOWN_SECONDS * 1000L) return;

        ResourceLocation currentDim = player.level().dimension().location();
        // The player's current dimension is always excluded, so a server with one dimension or an
        // empty filter result yields null and no teleport.
        ServerLevel targetLevel = findRandomDimension(player.server, currentDim);
        if (targetLevel == null) return;

        BlockPos safePos = getSafeSpawnPosition(targetLevel);
        // Adding 0.5 to x and z centers the player on the block column; yaw and pitch are kept.
        player.teleportTo(targetLevel,
                safePos.getX() + 0.5,
                safePos.getY(),
                safePos.getZ() + 0.5,
                player.getYRot(), player.getXRot());
        lastTeleportTime.put(player.getUUID(), now);
    }

    /**
     * Trace for a spawn at (0, 64, 0) with ground at y 62: the first loop steps down through air
     * to 62, and the second loop moves up to 63, where 63 and 64 are both air. The player then
     * stands on the block at 62.
     */
    private static BlockPos getSafeSpawnPosition(ServerLevel level) {
        BlockPos spawnPos = level.getSharedSpawnPos();
        // A spawn within two blocks of the world bottom is replaced by a fixed fallback, chosen by
        // whether the level is the End.
        if (spawnPos.getY() < level.getMinBuildHeight() + 2) {
            spawnPos = level.dimension() == Level.END ? new BlockPos(100, 50, 0) : new BlockPos(0, 64, 0);
        }
        if (level.dimension() == Level.END) {
            BlockPos endSafePos = findEndSafePos(level, spawnPos);
            if (endSafePos != null) spawnPos = endSafePos;
        }
        // Descends until a non-air block is hit or the bottom limit is reached.
        while (level.getBlockState(spawnPos).isAir() && spawnPos.getY() > level.getMinBuildHeight()) {
            spawnPos = spawnPos.below();
        }
        // Steps up until this block and the one above are air, so a position buried in solid rock
        // climbs out to the first two-block gap above it.
        while ((!level.getBlockState(spawnPos).isAir() || !level.getBlockState(spawnPos.above()).isAir())
                && spawnPos.getY() < level.getMaxBuildHeight()) {
            spawnPos = spawnPos.above();
        }
        return spawnPos;
    }

    private static BlockPos findEndSafePos(ServerLevel level, BlockPos center) {
        // Checks 21 by 21 columns spaced 16 blocks apart within 160 blocks of the center. The
        // outer loop starts at the most negative x and z, so the first match in scan order is
        // returned, not the nearest.
        int searchRadius = 160;
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
        for (int dx = -searchRadius; dx <= searchRadius; dx += 16) {
            for (int dz = -searchRadius; dz <= searchRadius; dz += 16) {
                int x = center.getX() + dx;
                int z = center.getZ() + dz;
                // Each column is scanned downward from y 120 and stops above min build height + 5,
                // so the highest end stone with air above wins. The air block above it is
                // returned.
                for (int y = 120; y > level.getMinBuildHeight() + 5; y--) {
                    mutable.set(x, y, z);
                    if (level.getBlockState(mutable).is(Blocks.END_STONE) && level.getBlockState(mutable.above()).isAir()) {
                        return mutable.above();
                    }
                }
            }
        }
        return null;
    }

    private static ServerLevel findRandomDimension(MinecraftServer server, ResourceLocation excludeDimension) {
        List<ServerLevel> candidates = new ArrayList<>();
        for (ServerLevel level : server.getAllLevels()) {
            ResourceLocation id = level.dimension().location();
            if (id.equals(excludeDimension)) continue;
            // Whitelist mode admits only listed dimensions; otherwise every dimension not on the
            // blacklist is a candidate.
            if (Config.vaultUseWhitelist) {
                if (Config.vaultDimensionWhitelist.contains(id)) candidates.add(level);
            } else {
                if (!Config.vaultDimensionBlacklist.contains(id)) candidates.add(level);
            }
        }
        // A fresh Random is created per call, and each remaining candidate is equally likely.
        return candidates.isEmpty() ? null : candidates.get(new Random().nextInt(candidates.size()));
    }

    private static void applyAuraEffect(Player player) {
        // The box is the player's block expanded by the radius on every side, so a radius of 4
        // covers a 9-block cube.
        AABB area = new AABB(player.blockPosition()).inflate(Config.weirdEyeEffectRadius);
        // Only living, vulnerable monster-category entities are hit, and tamed animals are
        // excluded even if they are monsters.
        List<LivingEntity> entities = player.level().getEntitiesOfClass(LivingEntity.class, area, e ->
                e != player && e.isAlive() && !e.isInvulnerable() &&
                        e.getType().getCategory() == MobCategory.MONSTER &&
                        !(e instanceof TamableAnimal tame && tame.isTame()));
        for (LivingEntity target : entities) {
            target.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN, 100, Config.weirdEyeDigSlowdownAmplifier, false, true));
            target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 100, Config.weirdEyeMovementSlowdownAmplifier, false, true));
            // Damage scales with the wearer's max health, not the target's, e.g. 20 * 0.1 = 2
            // magic damage per pulse.
            target.hurt(target.damageSources().magic(), player.getMaxHealth() * Config.weirdEyeDamagePercent);
        }
    }

    /**
     * Collects damaged gear in the order armor, main hand, off hand, so when the item limit is
     * lower than the count, armor is repaired first. Stacks are edited in place.
     */
    private static void repairItems(Player player) {
        List<ItemStack> repairable = new ArrayList<>();
        for (ItemStack stack : player.getInventory().armor) {
            if (stack.getMaxDamage() > 0 && stack.getDamageValue() > 0) repairable.add(stack);
        }
        ItemStack mainHand = player.getMainHandItem();
        if (mainHand.getMaxDamage() > 0 && mainHand.getDamageValue() > 0) repairable.add(mainHand);
        ItemStack offHand = player.getOffhandItem();
        if (offHand.getMaxDamage() > 0 && offHand.getDamageValue() > 0) repairable.add(offHand);
        for (int i = 0; i < Math.min(Config.ancientEyeMaxRepairItems, repairable.size()); i++) {
            ItemStack stack = repairable.get(i);
            // At least 1 point per pulse, e.g. max durability 250 at 0.05 gives 12 (12.5
            // truncated), and the result is clamped at zero damage.
            int repair = Math.max(1, (int)(stack.getMaxDamage() * Config.ancientEyeRepairPercent));
            stack.setDamageValue(Math.max(0, stack.getDamageValue() - repair));
        }
    }

    private static int getTotalEnchantmentLevels(Player player) {
        // An AtomicInteger serves as a mutable counter that the curios lambda below can update.
        AtomicInteger total = new AtomicInteger(0);
        for (ItemStack stack : player.getArmorSlots()) {
            ItemEnchantments ench = stack.getEnchantments();
            // Adds the level of every enchantment on each armor piece, so several enchantments on
            // one item each count.
            total.addAndGet(ench.entrySet().stream().mapToInt(e -> e.getIntValue()).sum());
        }
        ItemEnchantments mainHandEnch = player.getMainHandItem().getEnchantments();
        total.addAndGet(mainHandEnch.entrySet().stream().mapToInt(e -> e.getIntValue()).sum());
        ItemEnchantments offHandEnch = player.getOffhandItem().getEnchantments();
        total.addAndGet(offHandEnch.entrySet().stream().mapToInt(e -> e.getIntValue()).sum());
        // Curios only add to the total when the player has a curios inventory; empty slots are
        // skipped.
        CuriosApi.getCuriosInventory(player).ifPresent(inv -> {
            for (int i = 0; i < inv.getSlots(); i++) {
                ItemStack stack = inv.getEquippedCurios().getStackInSlot(i);
                if (!stack.isEmpty()) {
                    ItemEnchantments ench = stack.getEnchantments();
                    total.addAndGet(ench.entrySet().stream().mapToInt(e -> e.getIntValue()).sum());
                }
            }
        });
        return total.get();
    }

    private static boolean isAffectedEntity(LivingEntity entity) {
        // A type-set lookup; the same set drives the attacker multiplier, the defender reduction
        // and the totem drop.
        return Config.ancientEyeMagicalExtraEntities.contains(entity.getType());
    }

    private static void spawnDrop(LivingEntity target, ItemStack stack) {
        // Spawns the stack as a world item at the target's current position, even though the
        // target may still be alive.
        target.level().addFreshEntity(new ItemEntity(target.level(), target.getX(), target.getY(), target.getZ(), stack));
    }

    private static boolean isWearingVaultEye(Player player) {
        // The AtomicBoolean lets the lambda report a match; with no curios inventory the result
        // stays false.
        AtomicBoolean found = new AtomicBoolean(false);
        CuriosApi.getCuriosInventory(player).ifPresent(inv ->
                inv.findFirstCurio(stack -> VAULT_EYE_ID.equals(BuiltInRegistries.ITEM.getKey(stack.getItem())))
                        .ifPresent(curio -> found.set(true))
        );
        return found.get();
    }

    private static boolean hasUsableTotem(Player player) {
        // A totem in either hand counts first; otherwise only equipped curio slots are searched,
        // not the rest of the inventory.
        if (player.getMainHandItem().is(Items.TOTEM_OF_UNDYING) ||
                player.getOffhandItem().is(Items.TOTEM_OF_UNDYING)) {
            return true;
        }
        AtomicBoolean hasTotemInCurios = new AtomicBoolean(false);
        CuriosApi.getCuriosInventory(player).ifPresent(inv -> {
            // The loop breaks at the first non-empty totem stack, since one is enough.
            for (int i = 0; i < inv.getEquippedCurios().getSlots(); i++) {
                ItemStack stack = inv.getEquippedCurios().getStackInSlot(i);
                if (!stack.isEmpty() && stack.is(Items.TOTEM_OF_UNDYING)) {
                    hasTotemInCurios.set(true);
                    break;
                }
            }
        });
        return hasTotemInCurios.get();
    }
}
