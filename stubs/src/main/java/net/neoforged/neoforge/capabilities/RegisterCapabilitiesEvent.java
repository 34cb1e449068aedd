// Stand-in for NeoForge 21.1 (host program, not rebuilt): where mods attach capabilities to items.
package net.neoforged.neoforge.capabilities;

import java.util.Objects;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterCapabilitiesEvent extends Event implements IModBusEvent {
    public <T, C> void registerItem(ItemCapability<T, C> capability, ICapabilityProvider<ItemStack, C, T> provider, Item... items) {
        for (Item item : items) {
            capability.register(Objects.requireNonNull(item, "Item must not be null"), provider);
        }
    }
}
