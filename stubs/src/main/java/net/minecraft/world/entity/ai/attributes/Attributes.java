// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): the vanilla attributes named by the mod
// and its config defaults, under their 1.21.1 ids.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Each attribute gets its vanilla id and range, but none gets the default value that the game's
 * attributes have.
 */
public final class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = register("generic.max_health", 1.0, 1024.0);
    public static final Holder<Attribute> ATTACK_DAMAGE = register("generic.attack_damage", 0.0, 2048.0);
    public static final Holder<Attribute> ARMOR = register("generic.armor", 0.0, 30.0);
    public static final Holder<Attribute> ARMOR_TOUGHNESS = register("generic.armor_toughness", 0.0, 20.0);
    public static final Holder<Attribute> MOVEMENT_SPEED = register("generic.movement_speed", 0.0, 1024.0);
    public static final Holder<Attribute> ATTACK_SPEED = register("generic.attack_speed", 0.0, 1024.0);
    public static final Holder<Attribute> LUCK = register("generic.luck", -1024.0, 1024.0);
    public static final Holder<Attribute> KNOCKBACK_RESISTANCE = register("generic.knockback_resistance", 0.0, 1.0);
    public static final Holder<Attribute> FOLLOW_RANGE = register("generic.follow_range", 0.0, 2048.0);

    private static Holder<Attribute> register(String id, double min, double max) {
        return BuiltInRegistries.ATTRIBUTE.registerForHolder(ResourceLocation.withDefaultNamespace(id), new Attribute(min, max));
    }

    private Attributes() {
    }
}
