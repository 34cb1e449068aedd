// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): the vanilla effects that the mod or its
// config defaults name, under their vanilla ids.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class MobEffects {
    public static final Holder<MobEffect> MOVEMENT_SPEED = register("speed");
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = register("slowness");
    public static final Holder<MobEffect> DIG_SPEED = register("haste");
    public static final Holder<MobEffect> DIG_SLOWDOWN = register("mining_fatigue");
    public static final Holder<MobEffect> DAMAGE_BOOST = register("strength");
    public static final Holder<MobEffect> JUMP = register("jump_boost");
    public static final Holder<MobEffect> CONFUSION = register("nausea");
    public static final Holder<MobEffect> REGENERATION = register("regeneration");
    public static final Holder<MobEffect> DAMAGE_RESISTANCE = register("resistance");
    public static final Holder<MobEffect> FIRE_RESISTANCE = register("fire_resistance");
    public static final Holder<MobEffect> WATER_BREATHING = register("water_breathing");
    public static final Holder<MobEffect> INVISIBILITY = register("invisibility");
    public static final Holder<MobEffect> BLINDNESS = register("blindness");
    public static final Holder<MobEffect> NIGHT_VISION = register("night_vision");
    public static final Holder<MobEffect> HUNGER = register("hunger");
    public static final Holder<MobEffect> WEAKNESS = register("weakness");
    public static final Holder<MobEffect> POISON = register("poison");
    public static final Holder<MobEffect> WITHER = register("wither");
    public static final Holder<MobEffect> HEALTH_BOOST = register("health_boost");
    public static final Holder<MobEffect> ABSORPTION = register("absorption");
    public static final Holder<MobEffect> SATURATION = register("saturation");
    public static final Holder<MobEffect> LEVITATION = register("levitation");
    public static final Holder<MobEffect> LUCK = register("luck");
    public static final Holder<MobEffect> BAD_OMEN = register("bad_omen");
    public static final Holder<MobEffect> DARKNESS = register("darkness");

    /**
     * Every effect is a bare MobEffect with no behaviour of its own, so none acts on its own while
     * active: poison, wither and regeneration change no health here, unlike the game.
     */
    private static Holder<MobEffect> register(String id) {
        return BuiltInRegistries.MOB_EFFECT.registerForHolder(ResourceLocation.withDefaultNamespace(id), new MobEffect());
    }

    private MobEffects() {
    }
}
