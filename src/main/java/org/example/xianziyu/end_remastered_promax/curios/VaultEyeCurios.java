/*
 * Curio behaviour that bundles several eye effects into one stack, each group switched on by its
 * own config flag. On server-side equip it adds flat armor plus a base-scaled bonus to each
 * configured attribute, flat max health, and flat attack damage, each under its own modifier id so
 * re-equipping replaces rather than stacks. Ids for the per-attribute bonuses come from a static
 * cache shared by all instances. Unequip removes the fixed-id modifiers and every cached id
 * without checking the flags, so bonuses are cleared even when a flag was turned off after equip.
 */
package org.example.xianziyu.end_remastered_promax.curios;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.example.xianziyu.end_remastered_promax.Config;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurio;

public class VaultEyeCurios implements ICurio {

    private final ItemStack stack;

    // 修饰符ID
    private static final ResourceLocation ENVIRONMENT_ARMOR_ID =
            ResourceLocation.fromNamespaceAndPath("end_remastered_promax", "vault_environment_armor");
    private static final ResourceLocation ENHANCE_HEALTH_ID =
            ResourceLocation.fromNamespaceAndPath("end_remastered_promax", "vault_enhance_health");
    /**
     * Kept apart from AncientEyeCurios's own id, so both bonuses are tracked separately on the
     * same attribute instance.
     */
    private static final ResourceLocation ANCIENT_ATTACK_ID =
            ResourceLocation.fromNamespaceAndPath("end_remastered_promax", "vault_ancient_attack");

    // 缓存映射：属性 → 修饰符ID
    private static final Map<Attribute, ResourceLocation> ENVIRONMENT_MODIFIER_IDS = new HashMap<>();

    /**
     * Builds an id from the attribute's registry path, e.g. an attribute registered as
     * some_namespace:some_path gets vault_env_some_path, and an unregistered one gets
     * vault_env_fallback. Each attribute's id is computed once and cached, so equip and unequip
     * always agree on the id for a given attribute.
     */
    private static ResourceLocation getEnvironmentModifierId(Attribute attr) {
        return ENVIRONMENT_MODIFIER_IDS.computeIfAbsent(attr, a -> {
            ResourceLocation key = BuiltInRegistries.ATTRIBUTE.getKey(a);
            return key != null
                    ? ResourceLocation.fromNamespaceAndPath("end_remastered_promax", "vault_env_" + key.getPath())
                    : ResourceLocation.fromNamespaceAndPath("end_remastered_promax", "vault_env_fallback");
        });
    }

    public VaultEyeCurios(ItemStack stack) {
        this.stack = stack;
    }

    @Override
    public ItemStack getStack() {
        return stack;
    }

    @Override
    public void onEquip(SlotContext slotContext, ItemStack prevStack) {
        if (slotContext.entity() instanceof Player player) {
            if (player.level().isClientSide()) return;

            // 环境效果
            if (Config.vaultEnableEnvironmentEffects) {
                // 护甲值
                AttributeInstance armor = player.getAttribute(Attributes.ARMOR);
                if (armor != null) {
                    armor.removeModifier(ENVIRONMENT_ARMOR_ID);
                    armor.addPermanentModifier(new AttributeModifier(
                            ENVIRONMENT_ARMOR_ID,
                            4.0,
                            AttributeModifier.Operation.ADD_VALUE
                    ));
                }

                // 其他属性加成
                for (Attribute attr : Config.environmentEyeAffectedAttributes) {
                    // getAttribute takes a Holder, so the plain Attribute from config is wrapped;
                    // attributes the player does not have give null and are skipped.
                    Holder<Attribute> holder = BuiltInRegistries.ATTRIBUTE.wrapAsHolder(attr);
                    AttributeInstance instance = player.getAttribute(holder);
                    if (instance != null) {
                        ResourceLocation modifierId = getEnvironmentModifierId(attr);
                        instance.removeModifier(modifierId);
                        // ADD_MULTIPLIED_BASE adds base × amount, e.g. a base of 0.1 with a bonus
                        // of 0.2 adds 0.02.
                        instance.addPermanentModifier(new AttributeModifier(
                                modifierId,
                                Config.environmentEyeBonusPercent,
                                AttributeModifier.Operation.ADD_MULTIPLIED_BASE
                        ));
                    }
                }
            }

            // 增强效果
            if (Config.vaultEnableEnhanceEffects) {
                AttributeInstance maxHealth = player.getAttribute(Attributes.MAX_HEALTH);
                if (maxHealth != null) {
                    maxHealth.removeModifier(ENHANCE_HEALTH_ID);
                    // Flat amount added to max health.
                    maxHealth.addPermanentModifier(new AttributeModifier(
                            ENHANCE_HEALTH_ID,
                            Config.enhanceEyeMaxHealthBonus,
                            AttributeModifier.Operation.ADD_VALUE
                    ));
                }
            }

            // 远古效果
            if (Config.vaultEnableAncientEffects) {
                AttributeInstance attackDamage = player.getAttribute(Attributes.ATTACK_DAMAGE);
                if (attackDamage != null) {
                    attackDamage.removeModifier(ANCIENT_ATTACK_ID);
                    // Uses the same config value as the standalone ancient eye, but as a permanent
                    // modifier instead of a transient one.
                    attackDamage.addPermanentModifier(new AttributeModifier(
                            ANCIENT_ATTACK_ID,
                            Config.ancientEyeAttackDamageBonus,
                            AttributeModifier.Operation.ADD_VALUE
                    ));
                }
            }
        }
    }

    @Override
    public void onUnequip(SlotContext slotContext, ItemStack newStack) {
        if (slotContext.entity() instanceof Player player) {
            if (player.level().isClientSide()) return;

            // 移除环境效果
            AttributeInstance armor = player.getAttribute(Attributes.ARMOR);
            // Removing an id that is not present does nothing, so this is harmless when the
            // environment flag was off at equip.
            armor.removeModifier(ENVIRONMENT_ARMOR_ID);

            // Every attribute given a modifier id, so one dropped from the list since equip is cleared too.
            for (Attribute attr : ENVIRONMENT_MODIFIER_IDS.keySet()) {
                // The cache only grows, so this covers every attribute any vault eye has ever
                // given an id to since startup.
                Holder<Attribute> holder = BuiltInRegistries.ATTRIBUTE.wrapAsHolder(attr);
                AttributeInstance instance = player.getAttribute(holder);
                if (instance != null) {
                    instance.removeModifier(getEnvironmentModifierId(attr));
                }
            }

            // 移除增强和远古效果
            AttributeInstance maxHealth = player.getAttribute(Attributes.MAX_HEALTH);
            // Also cleared regardless of the enhance flag, for the same reason as the armor.
            maxHealth.removeModifier(ENHANCE_HEALTH_ID);

            AttributeInstance attackDamage = player.getAttribute(Attributes.ATTACK_DAMAGE);
            // Only the vault's own attack id is removed; a modifier added by AncientEyeCurios uses
            // a different id and stays.
            attackDamage.removeModifier(ANCIENT_ATTACK_ID);
        }
    }



}
