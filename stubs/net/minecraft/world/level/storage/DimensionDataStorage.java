// Stand-in for Minecraft's DimensionDataStorage.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    /** The tags of the last save, which the data is loaded from. */
    public final Map<String, CompoundTag> saved = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String id) {
        // Registries come in as null here, unlike Minecraft, which passes its registry access.
        return (T) cache.computeIfAbsent(id, key -> saved.containsKey(key)
                ? factory.deserializer().apply(saved.get(key), null) : factory.constructor().get());
    }

    /** Writes the dirty data over its last saved tag. */
    public void save() {
        cache.forEach((id, data) -> {
            if (data.isDirty()) saved.put(id, data.save(new CompoundTag(), null));
            data.setDirty(false);
        });
    }
}
