// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    private <T> T get(String key, Class<T> type, T fallback) {
        Object value = values.get(key);
        return type.isInstance(value) ? type.cast(value) : fallback;
    }

    public Set<String> getAllKeys() { return values.keySet(); }
    public void put(String key, Tag value) { values.put(key, value); }
    public void putInt(String key, int value) { values.put(key, value); }
    public void putLong(String key, long value) { values.put(key, value); }
    public void putString(String key, String value) { values.put(key, value); }
    public void putUUID(String key, UUID value) { values.put(key, value); }
    /**
     * Stores a copy and getLongArray returns a copy, while Minecraft's tag keeps and hands back
     * the same array.
     */
    public void putLongArray(String key, long[] value) { values.put(key, value.clone()); }
    public int getInt(String key) { return get(key, Integer.class, 0); }
    public long getLong(String key) { return get(key, Long.class, 0L); }
    public String getString(String key) { return get(key, String.class, ""); }
    public boolean hasUUID(String key) { return values.get(key) instanceof UUID; }
    /**
     * A missing UUID gives null here, where Minecraft's getUUID throws.
     */
    public UUID getUUID(String key) { return get(key, UUID.class, null); }
    public long[] getLongArray(String key) { return get(key, long[].class, new long[0]).clone(); }
    public CompoundTag getCompound(String key) { return get(key, CompoundTag.class, new CompoundTag()); }

    /** The list under key, or an empty one where it holds elements of another type. */
    public ListTag getList(String key, int elementType) {
        ListTag list = get(key, ListTag.class, new ListTag());
        return list.isEmpty() || list.get(0).getId() == elementType ? list : new ListTag();
    }
}
