/*
 * Boots one game lazily for the whole test JVM and shares it across test classes. It also offers
 * small helpers for the overworld, for item stacks built from ids and for players wearing an eye.
 * game() is synchronized, so concurrent callers cannot boot the game twice.
 */
package org.example.xianziyu.end_remastered_promax;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;

import standin.Game;

/** The stand-in game, booted once per test JVM (one per test class), and small helpers. */
final class Host {
    private static Game game;

    private Host() {
    }

    static synchronized Game game() {
        if (game == null) {
            try {
                // The game boots on the client side with a fresh temporary directory for its
                // files.
                game = Game.boot(Dist.CLIENT, Files.createTempDirectory("game"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return game;
    }

    static ServerLevel overworld() {
        return game().level(Level.OVERWORLD);
    }

    static ItemStack stack(String id) {
        return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.tryParse(id)));
    }

    /** A fresh player in the overworld wearing the given eye in its charm slot. */
    static ServerPlayer wearer(String eyeId) {
        ServerPlayer player = game().spawnPlayer(overworld(), 0.5, 64, 0.5);
        // A null id gives a player with nothing equipped, and an equip that is refused throws, so
        // a test fails at setup.
        if (eyeId != null && !game().equipCurio(player, "charm", stack(eyeId))) {
            throw new IllegalStateException(eyeId + " refused by the charm slot");
        }
        return player;
    }
}
