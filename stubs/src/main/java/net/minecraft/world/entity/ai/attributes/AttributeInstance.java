// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): one entity's attribute: base value and
// modifiers, combined as the game does.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private final double baseValue;
    private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Runnable onChange;

    public AttributeInstance(Holder<Attribute> attribute, double baseValue, Runnable onChange) {
        this.attribute = attribute;
        this.baseValue = baseValue;
        this.onChange = onChange;
    }

    public void addTransientModifier(AttributeModifier modifier) {
        if (modifiers.containsKey(modifier.id())) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        modifiers.put(modifier.id(), modifier);
        onChange.run();
    }

    /**
     * Stored like a transient modifier; the game also tracks permanent modifiers separately, so
     * they are saved with the entity.
     */
    public void addPermanentModifier(AttributeModifier modifier) {
        addTransientModifier(modifier);
    }

    public boolean removeModifier(ResourceLocation id) {
        boolean removed = modifiers.remove(id) != null;
        if (removed) onChange.run();
        return removed;
    }

    /**
     * Recomputed on every call, whereas the game caches the value until a modifier changes.
     */
    public double getValue() {
        double base = baseValue;
        for (AttributeModifier m : modifiers.values()) {
            if (m.operation() == AttributeModifier.Operation.ADD_VALUE) base += m.amount();
        }
        double value = base;
        for (AttributeModifier m : modifiers.values()) {
            if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_BASE) value += base * m.amount();
        }
        for (AttributeModifier m : modifiers.values()) {
            if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) value *= 1.0 + m.amount();
        }
        return attribute.value().sanitizeValue(value);
    }
}
