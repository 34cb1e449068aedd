// Stand-in for NeoForge 21.1 (host program, not rebuilt): records the payload types a mod sends and
// the handlers that receive them.
package net.neoforged.neoforge.network.registration;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    private final Map<ResourceLocation, ToServer<?>> toServer;

    public PayloadRegistrar(Map<ResourceLocation, ToServer<?>> toServer) {
        this.toServer = toServer;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
        toServer.put(type.id(), new ToServer<>(codec, handler));
        return this;
    }

    /** A payload type the server receives, with its codec and handler. */
    public record ToServer<T extends CustomPacketPayload>(StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
        /** Writes the payload to a buffer, as the client's connection does, and hands what the server reads to the handler. */
        @SuppressWarnings("unchecked")
        public void receive(Player sender, CustomPacketPayload payload) {
            ByteBuf buffer = Unpooled.buffer();
            codec.encode(buffer, (T) payload);
            T received = codec.decode(buffer);
            handler.handle(received, new IPayloadContext() {
                @Override
                public Player player() {
                    return sender;
                }

                @Override
                public CompletableFuture<Void> enqueueWork(Runnable task) {
                    // The stand-in runs client and server on one thread, so the work runs at once.
                    task.run();
                    return CompletableFuture.completedFuture(null);
                }
            });
        }
    }
}
