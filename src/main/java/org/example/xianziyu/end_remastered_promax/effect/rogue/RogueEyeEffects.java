/*
 * Gives a player who wears the endrem rogue_eye in a Curios slot a chance of extra item drops each
 * time they damage a mob. Wardens roll against their own chance and drop a random stack from a
 * configured list. Other entity types drop only if they have an entry in a configured map from
 * type to stack. Each drop appears as an item entity at the target's position.
 */
package org.example.xianziyu.end_remastered_promax.effect.rogue;

import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.example.xianziyu.end_remastered_promax.Config;

import top.theillusivec4.curios.api.CuriosApi;

@EventBusSubscriber(modid = "end_remastered_promax", bus = EventBusSubscriber.Bus.GAME)
public class RogueEyeEffects {

    private static final ResourceLocation ROGUE_EYE_ID =
            ResourceLocation.fromNamespaceAndPath("endrem", "rogue_eye");

    private static final Random RANDOM = new Random();


    /**
     * Runs on every incoming hit, not on death, so a mob that is hit several times can give
     * several drops.
     */
    @SubscribeEvent
    public static void onAttackEntity(LivingIncomingDamageEvent event) {
        DamageSource source = event.getContainer().getSource();
        // getEntity is the entity credited with the damage, so hits from a player's projectile
        // count too; damage with no player behind it is ignored.
        if (!(source.getEntity() instanceof Player player)) {
            return;
        }


        // 检查饰品栏是否装备了 Rogue Eye
        if (!isWearingRogueEye(player)) {
            return;
        }

        LivingEntity target = event.getEntity();
        EntityType<?> type = target.getType();

        // 尝试计算战利品

        if (type == EntityType.WARDEN) {

            // The && order rolls the chance first and then checks the list; the isEmpty guard
            // keeps nextInt from being called with a bound of 0.
            if (RANDOM.nextDouble() < Config.rogueEyeWardenDropChance && !Config.rogueEyeWardenDrops.isEmpty()) {
                ItemStack drop = Config.rogueEyeWardenDrops.get(RANDOM.nextInt(Config.rogueEyeWardenDrops.size()));
                // Copying keeps the configured stack from becoming the spawned entity's own stack.
                spawnDrop(target, drop.copy());
            }
            return;
        }else {
            // Entity types missing from the map give null and return without a roll.
            ItemStack drop = Config.rogueEyeEntityDropMap.get(type);
            if (drop == null) {
                return;
            }
            if (RANDOM.nextDouble() < Config.rogueEyeDropChance) {
                spawnDrop(target, drop.copy());
            }
        }




    }

    private static void spawnDrop(LivingEntity target, ItemStack stack) {
        ItemEntity itemEntity = new ItemEntity(
                target.level(),
                target.getX(),
                target.getY(),
                target.getZ(),
                stack
        );
        target.level().addFreshEntity(itemEntity);
    }

    private static boolean isWearingRogueEye(Player player) {
        // A lambda cannot assign a local variable, so the result is carried out in an
        // AtomicBoolean. It stays false if the player has no Curios inventory or no matching
        // curio.
        AtomicBoolean found = new AtomicBoolean(false);

        CuriosApi.getCuriosInventory(player).ifPresent(inv -> {
            inv.findFirstCurio(stack -> {
                ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
                return itemId != null && itemId.equals(ROGUE_EYE_ID);
            }).ifPresent(slotResult -> {
                found.set(true);
            });
        });

        return found.get();
    }


}
