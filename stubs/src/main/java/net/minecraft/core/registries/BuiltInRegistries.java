// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): the built-in registries. Vanilla entries
// are added before any mod registers; items and entity types are defaulted (air, pig) as in the game.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM, ResourceLocation.withDefaultNamespace("air"));
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace("pig"));
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>(Registries.MOB_EFFECT);
    public static final Registry<Attribute> ATTRIBUTE = new Registry<>(Registries.ATTRIBUTE);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB);
    public static final Registry<DamageType> DAMAGE_TYPE = new Registry<>(Registries.DAMAGE_TYPE);

    public static final List<Registry<?>> ALL = List.of(ITEM, ENTITY_TYPE, MOB_EFFECT, ATTRIBUTE, CREATIVE_MODE_TAB, DAMAGE_TYPE);

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        // Searches only these six registries, where the game holds many more; any other key, such
        // as the dimension key, throws.
        for (Registry<?> registry : ALL) {
            if (registry.key() == key) return (Registry<T>) registry;
        }
        throw new IllegalArgumentException("No registry " + key);
    }

    private BuiltInRegistries() {
    }
}
