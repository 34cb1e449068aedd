// Stand-in for the Curios mod 9 (host program, not rebuilt): an entity's curio slots, as the data
// files give them: data/<ns>/curios/entities/*.json names the slots of each entity type (size 1,
// unless data/<ns>/curios/slots/<slot>.json says otherwise); an item fits slot X only when it is
// in the item tag curios:X. Equipping, unequipping and ticking call the stack's ICurio.
package top.theillusivec4.curios.common;

import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import standin.Resources;
import top.theillusivec4.curios.api.CuriosCapability;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.capability.ICurio;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public class CuriosInventory implements ICuriosItemHandler {
    private final LivingEntity entity;
    /** Slot type -> its stacks. */
    private final Map<String, ItemStack[]> slots = new LinkedHashMap<>();

    public CuriosInventory(LivingEntity entity) {
        this.entity = entity;
        ResourceLocation type = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
        // The slot layout is read from the class path each time an inventory is built; Curios
        // reads these data files when data packs are loaded and reloaded.
        for (String file : Resources.list("data")) {
            if (!file.matches("data/[^/]+/curios/entities/[^/]+\\.json")) continue;
            for (URL url : Resources.all(file)) {
                JsonObject json = Resources.json(url).getAsJsonObject();
                boolean forThis = false;
                for (JsonElement e : json.getAsJsonArray("entities")) forThis |= type.equals(ResourceLocation.tryParse(e.getAsString()));
                if (!forThis) continue;
                for (JsonElement slot : json.getAsJsonArray("slots")) {
                    slots.computeIfAbsent(slot.getAsString(), id -> {
                        ItemStack[] stacks = new ItemStack[slotSize(id)];
                        java.util.Arrays.fill(stacks, ItemStack.EMPTY);
                        return stacks;
                    });
                }
            }
        }
    }

    private static int slotSize(String id) {
        int size = 1;
        for (String file : Resources.list("data")) {
            if (file.matches("data/[^/]+/curios/slots/" + id + "\\.json")) {
                for (URL url : Resources.all(file)) {
                    JsonObject json = Resources.json(url).getAsJsonObject();
                    if (json.has("size")) size = json.get("size").getAsInt();
                }
            }
        }
        return size;
    }

    private static ICurio curio(ItemStack stack) {
        return stack.getCapability(CuriosCapability.ITEM);
    }

    /**
     * Puts a stack into the first free place of a slot type (or replaces its first stack when all
     * are taken). False, and nothing changes, when the entity has no such slot or the item is not
     * in the tag curios:slot.
     */
    public boolean equip(String slot, ItemStack stack) {
        ItemStack[] stacks = slots.get(slot);
        TagKey<net.minecraft.world.item.Item> tag = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("curios", slot));
        if (stacks == null || !tag.contains(BuiltInRegistries.ITEM.getKey(stack.getItem()))) return false;
        int index = 0;
        for (int i = 0; i < stacks.length; i++) {
            if (stacks[i].isEmpty()) {
                index = i;
                break;
            }
        }
        set(slot, index, stack);
        return true;
    }

    /** Empties a place, calling the old stack's onUnequip. */
    public void unequip(String slot, int index) {
        set(slot, index, ItemStack.EMPTY);
    }

    private void set(String slot, int index, ItemStack stack) {
        ItemStack[] stacks = slots.get(slot);
        ItemStack old = stacks[index];
        SlotContext context = new SlotContext(slot, entity, index);
        stacks[index] = stack;
        if (!old.isEmpty() && curio(old) != null) curio(old).onUnequip(context, stack);
        if (!stack.isEmpty() && curio(stack) != null) curio(stack).onEquip(context, old);
    }

    public void tick() {
        slots.forEach((slot, stacks) -> {
            for (int i = 0; i < stacks.length; i++) {
                ICurio curio = stacks[i].isEmpty() ? null : curio(stacks[i]);
                if (curio != null) curio.curioTick(new SlotContext(slot, entity, i));
            }
        });
    }

    @Override
    public Optional<SlotResult> findFirstCurio(Predicate<ItemStack> filter) {
        for (Map.Entry<String, ItemStack[]> entry : slots.entrySet()) {
            ItemStack[] stacks = entry.getValue();
            for (int i = 0; i < stacks.length; i++) {
                if (!stacks[i].isEmpty() && filter.test(stacks[i])) {
                    return Optional.of(new SlotResult(new SlotContext(entry.getKey(), entity, i), stacks[i]));
                }
            }
        }
        return Optional.empty();
    }

    @Override
    public int getSlots() {
        return all().size();
    }

    private List<ItemStack> all() {
        List<ItemStack> all = new ArrayList<>();
        slots.values().forEach(stacks -> all.addAll(List.of(stacks)));
        return all;
    }

    @Override
    public IItemHandlerModifiable getEquippedCurios() {
        return new IItemHandlerModifiable() {
            public int getSlots() {
                return CuriosInventory.this.getSlots();
            }

            public ItemStack getStackInSlot(int slot) {
                return all().get(slot);
            }
        };
    }
}
