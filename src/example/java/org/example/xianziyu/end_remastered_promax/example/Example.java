/*
 * Drives the game through two equip-and-fight rounds and prints what each step reports. Each round
 * puts one eye in the player's charm slot through wear, which prints armor, max health and both
 * tooltip forms. Then trade has the zombie hit the player once and the player hit the pillager
 * once, printing health before and after. After both rounds it runs 20 ticks and lists what the
 * mod's creative tab shows.
 */
package org.example.xianziyu.end_remastered_promax.example;

import java.nio.file.Files;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;

import standin.Game;

/**
 * Boots the stand-in game as a client with the mod loaded by the stand-in loader, wears an endrem eye
 * and then an own eye, lets a mob and the player trade hits, and prints what came back.
 */
public final class Example {
    /**
     * Assigned once at the top of main, and wear reads it, so it must be set before any call to
     * wear.
     */
    private static Game game;

    public static void main(String[] args) throws Exception {
        game = Game.boot(Dist.CLIENT, Files.createTempDirectory("example-game"));
        ServerLevel overworld = game.level(Level.OVERWORLD);
        ServerPlayer player = game.spawnPlayer(overworld, 0.5, 64, 0.5);
        Mob zombie = game.spawn(EntityType.ZOMBIE, overworld, 2.5, 64, 0.5);
        Mob pillager = game.spawn(EntityType.PILLAGER, overworld, -1.5, 64, 0.5);

        wear(player, "endrem:cold_eye");
        trade(player, zombie, pillager);

        wear(player, "end_remastered_promax:environment_eye");
        // Set between the rounds so the pillager is burning when it is hit in the second trade;
        // 100 ticks is 5 seconds at 20 ticks per second.
        pillager.setRemainingFireTicks(100);
        trade(player, zombie, pillager);

        // Gives timed effects and health one second to change before the last report.
        game.tick(20);
        System.out.println("after 20 ticks: pillager effects " + effects(pillager) + ", player health " + player.getHealth());

        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(
                ResourceLocation.fromNamespaceAndPath("end_remastered_promax", "environment_eye_tab"));
        System.out.println("creative tab \"" + tab.getDisplayName().getString() + "\": " + tab.getDisplayItems().stream()
                .map(s -> s.getHoverName().getString()).collect(Collectors.joining(", ")));
    }

    private static void wear(ServerPlayer player, String id) {
        ItemStack eye = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.tryParse(id)));
        System.out.println("== equip " + id + " in the charm slot: " + game.equipCurio(player, "charm", eye)
                + "; armor " + player.getArmorValue() + ", max health " + player.getMaxHealth());
        // Shift is forced off, then on, then off again, so both tooltip forms print and any later
        // tooltip starts without Shift.
        game.holdShift(false);
        System.out.println("tooltip:\n  " + lines(eye));
        game.holdShift(true);
        System.out.println("tooltip with Shift:\n  " + lines(eye));
        game.holdShift(false);
    }

    private static void trade(ServerPlayer player, Mob zombie, LivingEntity pillager) {
        float before = player.getHealth();
        zombie.doHurtTarget(player);
        System.out.println("zombie hits the player: " + before + " -> " + player.getHealth());
        before = pillager.getHealth();
        player.attack(pillager);
        System.out.println("player hits the pillager" + (pillager.isOnFire() ? " (burning)" : "") + ": " + before + " -> "
                + pillager.getHealth() + ", effects " + effects(pillager));
        // Clears each side's hurt cooldown so the hits in the next trade are not ignored.
        player.invulnerableTime = 0;
        pillager.invulnerableTime = 0;
    }

    private static String lines(ItemStack stack) {
        // Builds the tooltip with an empty context and no player.
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).stream()
                .map(Component::getString).collect(Collectors.joining("\n  "));
    }

    private static String effects(LivingEntity entity) {
        return entity.getActiveEffects().stream().map(e -> e.getEffect().value().getDisplayName().getString()
                + " " + (e.getAmplifier() + 1) + " (" + e.getDuration() + " ticks)").collect(Collectors.joining(", "));
    }
}
