// Stand-in for NeoForge 21.1 (host program, not rebuilt): a capability of item stacks, with the
// providers registered for each item.
package net.neoforged.neoforge.capabilities;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ItemCapability<T, C> {
    private final ResourceLocation name;
    private final Map<Item, ICapabilityProvider<ItemStack, C, T>> providers = new HashMap<>();

    private ItemCapability(ResourceLocation name) {
        this.name = name;
    }

    public static <T, C> ItemCapability<T, C> create(ResourceLocation name) {
        return new ItemCapability<>(name);
    }

    void register(Item item, ICapabilityProvider<ItemStack, C, T> provider) {
        if (providers.putIfAbsent(item, provider) != null) {
            throw new IllegalArgumentException("Duplicate registration of " + name + " for " + item.getDescriptionId());
        }
    }

    /** Null when no provider is registered for the stack's item. */
    public T getCapability(ItemStack stack, C context) {
        ICapabilityProvider<ItemStack, C, T> provider = stack.isEmpty() ? null : providers.get(stack.getItem());
        return provider == null ? null : provider.getCapability(stack, context);
    }
}
