// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): the enchantments on a stack, with levels.
package net.minecraft.world.item.enchantment;

import java.util.Set;

import it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;
import net.minecraft.core.Holder;

public class ItemEnchantments {
    private final Object2IntLinkedOpenHashMap<Holder<Enchantment>> levels = new Object2IntLinkedOpenHashMap<>();

    public Set<Object2IntMap.Entry<Holder<Enchantment>>> entrySet() {
        return levels.object2IntEntrySet();
    }

    /**
     * Changes this object in place, whereas the game's class is immutable and is changed through
     * its Mutable builder.
     */
    public void set(Holder<Enchantment> enchantment, int level) {
        if (level <= 0) levels.removeInt(enchantment);
        else levels.put(enchantment, level);
    }

    public ItemEnchantments copy() {
        ItemEnchantments copy = new ItemEnchantments();
        copy.levels.putAll(levels);
        return copy;
    }
}
