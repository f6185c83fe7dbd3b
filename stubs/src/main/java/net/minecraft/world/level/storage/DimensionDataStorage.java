// Stand-in for Minecraft: a level's saved data by name, kept in memory.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> loaded = new HashMap<>();
    private final Map<String, CompoundTag> saved = new HashMap<>();

    /** The loaded data, else the saved tag read through load, else a new one from create. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        SavedData data = this.loaded.get(name);
        if (data == null) {
            CompoundTag tag = this.saved.get(name);
            data = tag != null ? load.apply(tag) : create.get();
            this.loaded.put(name, data);
        }
        return (T) data;
    }

    /** Stand-in helper, a save and restart: writes each dirty data through its save, then drops all, so the next computeIfAbsent loads them again. */
    public void reload() {
        this.loaded.forEach((name, data) -> {
            if (data.m_77764_()) {
                this.saved.put(name, data.m_7176_(new CompoundTag()));
                data.m_77760_(false);
            }
        });
        this.loaded.clear();
    }
}
