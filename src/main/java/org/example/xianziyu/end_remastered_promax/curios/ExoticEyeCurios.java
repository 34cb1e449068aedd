/*
 * Gives a wearing player a percent bonus on each attribute in the config, and removes it on
 * unequip. Both steps run only on the server. Each attribute's modifier id is built once and
 * cached in a static map shared by every instance and player. onEquip fills the map, and onUnequip
 * walks all of its keys, so a bonus outlives a config change only until the eye is taken off.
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.example.xianziyu.end_remastered_promax.Config;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurio;

/**
 * 异国之眼饰品
 * While worn it adds a percent bonus to each configured attribute.
 */
public class ExoticEyeCurios implements ICurio {

    private final ItemStack stack;

    // 缓存映射：属性 → 修饰符ID
    private static final Map<Attribute, ResourceLocation> EXOTIC_MODIFIER_IDS = new HashMap<>();

    /**
     * The id comes from the attribute's registry path. For example, path "movement_speed" gives
     * "exotic_eye_movement_speed". All unregistered attributes share one fallback id.
     */
    private static ResourceLocation getExoticModifierId(Attribute attr) {
        // computeIfAbsent builds the id on first use and returns the same id afterwards. Equip and
        // unequip therefore always agree on it.
        return EXOTIC_MODIFIER_IDS.computeIfAbsent(attr, a -> {
            ResourceLocation key = BuiltInRegistries.ATTRIBUTE.getKey(a);
            return key != null
                    ? ResourceLocation.fromNamespaceAndPath("end_remastered_promax", "exotic_eye_" + key.getPath())
                    : ResourceLocation.fromNamespaceAndPath("end_remastered_promax", "exotic_eye_fallback");
        });
    }

    public ExoticEyeCurios(ItemStack stack) {
        this.stack = stack;
    }

    @Override
    public ItemStack getStack() {
        return stack;
    }

    @Override
    public void onEquip(SlotContext slotContext, ItemStack prevStack) {
        // Only players are handled; any other wearer is ignored.
        if (slotContext.entity() instanceof Player player) {
            // Attribute modifiers are applied only on the logical server.
            if (player.level().isClientSide()) return;

            // 属性加成
            for (Attribute attr : Config.exoticEyeAffectedAttributes) {
                Holder<Attribute> holder = BuiltInRegistries.ATTRIBUTE.wrapAsHolder(attr);
                AttributeInstance instance = player.getAttribute(holder);
                if (instance != null) {
                    ResourceLocation modifierId = getExoticModifierId(attr);
                    // A duplicate id would be rejected by addPermanentModifier, so any earlier
                    // copy is removed first. This also keeps repeated equips from stacking.
                    instance.removeModifier(modifierId);
                    // ADD_MULTIPLIED_BASE adds amount × base, so an amount of 0.2 on a base of 4
                    // adds 0.8.
                    instance.addPermanentModifier(new AttributeModifier(
                            modifierId,
                            Config.exoticEyeBonusPercent,
                            AttributeModifier.Operation.ADD_MULTIPLIED_BASE
                    ));
                }
            }
        }
    }

    @Override
    public void onUnequip(SlotContext slotContext, ItemStack newStack) {
        if (slotContext.entity() instanceof Player player) {
            if (player.level().isClientSide()) return;

            // 移除属性加成
            // Every attribute given a modifier id, so one dropped from the list since equip is cleared too.
            for (Attribute attr : EXOTIC_MODIFIER_IDS.keySet()) {
                Holder<Attribute> holder = BuiltInRegistries.ATTRIBUTE.wrapAsHolder(attr);
                // An instance is null when the player lacks that attribute, and such attributes
                // are skipped.
                AttributeInstance instance = player.getAttribute(holder);
                if (instance != null) {
                    // removeModifier on an id the player does not carry is a no-op. Sweeping every
                    // cached attribute is harmless.
                    instance.removeModifier(getExoticModifierId(attr));
                }
            }
        }
    }
}
