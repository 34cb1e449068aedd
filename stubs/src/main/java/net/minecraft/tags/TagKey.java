// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): a tag's key. Its members are read, as in
// the game, from data/<ns>/tags/<registry>/<path>.json in every data pack on the class path.
package net.minecraft.tags;

import java.net.URL;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonElement;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import standin.Resources;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    private static final Map<TagKey<?>, Set<ResourceLocation>> LOADED = new ConcurrentHashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    /** Whether the entry with this id is in the tag. */
    public boolean contains(ResourceLocation id) {
        return id != null && members().contains(id);
    }

    /**
     * The game's TagKey holds no members: its tags are bound to registry holders when data loads,
     * whereas here each tag is read from files on first use and then cached for good.
     */
    public Set<ResourceLocation> members() {
        return LOADED.computeIfAbsent(this, k -> load(this, new HashSet<>()));
    }

    private static Set<ResourceLocation> load(TagKey<?> tag, Set<TagKey<?>> seen) {
        Set<ResourceLocation> members = new HashSet<>();
        if (!seen.add(tag)) return members;
        String file = "data/" + tag.location.getNamespace() + "/tags/" + tag.registry.location().getPath()
                + "/" + tag.location.getPath() + ".json";
        for (URL url : Resources.all(file)) {
            var json = Resources.json(url).getAsJsonObject();
            if (json.has("replace") && json.get("replace").getAsBoolean()) members.clear();
            for (JsonElement value : json.getAsJsonArray("values")) {
                String entry = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                if (entry.startsWith("#")) {
                    members.addAll(load(new TagKey<>(tag.registry, ResourceLocation.tryParse(entry.substring(1))), seen));
                } else {
                    members.add(ResourceLocation.tryParse(entry));
                }
            }
        }
        return members;
    }
}
