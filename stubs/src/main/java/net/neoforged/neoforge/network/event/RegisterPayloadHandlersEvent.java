// Stand-in for NeoForge 21.1 (host program, not rebuilt): where mods register their network payloads.
package net.neoforged.neoforge.network.event;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event implements IModBusEvent {
    private final Map<ResourceLocation, PayloadRegistrar.ToServer<?>> toServer;

    public RegisterPayloadHandlersEvent(Map<ResourceLocation, PayloadRegistrar.ToServer<?>> toServer) {
        this.toServer = toServer;
    }

    /**
     * The version is ignored here, while NeoForge's registrar tags the payloads it registers with
     * it.
     */
    public PayloadRegistrar registrar(String version) {
        return new PayloadRegistrar(toServer);
    }
}
