// Stand-in for NeoForge 21.1 (host program, not rebuilt): the connection a payload came in on.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The player of the connection: on the server, the one whose client sent the payload. */
    Player player();

    /** Runs the task on the main thread of the receiving side. */
    CompletableFuture<Void> enqueueWork(Runnable task);
}
