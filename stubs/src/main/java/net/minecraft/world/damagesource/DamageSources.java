// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): the usual damage sources; the vanilla
// damage types are registered here.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    /**
     * One shared instance here, while the game builds damage sources from each level's registry
     * access and loads damage types from data packs rather than from a list in code.
     */
    public static final DamageSources INSTANCE = new DamageSources();

    static {
        for (String id : new String[] {"generic", "generic_kill", "magic", "indirect_magic", "in_fire", "campfire",
                "on_fire", "lava", "hot_floor", "fireball", "unattributed_fireball", "out_of_world", "mob_attack",
                "player_attack", "fall", "starve", "wither", "freeze", "drown", "sonic_boom", "thorns"}) {
            BuiltInRegistries.DAMAGE_TYPE.register(ResourceLocation.withDefaultNamespace(id), new DamageType(id));
        }
    }

    private static Holder.Reference<DamageType> type(String id) {
        return BuiltInRegistries.DAMAGE_TYPE.getHolder(ResourceLocation.withDefaultNamespace(id)).orElseThrow();
    }

    private DamageSource source(String id, Entity causing) {
        return new DamageSource(type(id), causing);
    }

    public DamageSource magic() {
        return source("magic", null);
    }

    public DamageSource generic() {
        return source("generic", null);
    }

    public DamageSource onFire() {
        return source("on_fire", null);
    }

    public DamageSource lava() {
        return source("lava", null);
    }

    public DamageSource fellOutOfWorld() {
        return source("out_of_world", null);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return source("mob_attack", mob);
    }

    public DamageSource playerAttack(Player player) {
        return source("player_attack", player);
    }
}
