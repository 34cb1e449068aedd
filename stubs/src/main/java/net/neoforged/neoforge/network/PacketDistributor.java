// Stand-in for NeoForge 21.1 (host program, not rebuilt): sends payloads over the game's connection.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

import standin.Game;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    /** From the client to the server it is connected to. */
    public static void sendToServer(CustomPacketPayload payload) {
        Game.sendToServer(payload);
    }
}
