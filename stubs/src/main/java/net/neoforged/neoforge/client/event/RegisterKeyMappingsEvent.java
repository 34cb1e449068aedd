// Stand-in for NeoForge 21.1 (host program, not rebuilt): adds key bindings to the controls list.
package net.neoforged.neoforge.client.event;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterKeyMappingsEvent extends Event implements IModBusEvent {
    private final List<KeyMapping> controls;

    public RegisterKeyMappingsEvent(List<KeyMapping> controls) {
        this.controls = controls;
    }

    public void register(KeyMapping mapping) {
        controls.add(mapping);
        KeyMapping.bind(mapping);
    }
}
