/*
 * Persists a server level's village list and the last processed day under one saved-data name. get
 * loads the data from the level's data storage or creates an empty instance, and the save override
 * writes every village through VillageMemory.save. Only add, setLastProcessedDay and markDirtyNow
 * flag the data dirty, so code that changes a VillageMemory in place must call markDirtyNow for
 * the change to reach disk.
 */
package com.example.pueblovivo.village;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * The level's saved villages and the last day the daily update ran.
 */
public final class VillageMemoryData extends SavedData {
    private final List<VillageMemory> villages = new ArrayList<>();
    private long lastProcessedDay;

    public static VillageMemoryData get(ServerLevel level) {
        return level.m_8895_().m_164861_(VillageMemoryData::load, VillageMemoryData::new, "pueblovivo_villages");
    }

    public static VillageMemoryData load(CompoundTag tag) {
        VillageMemoryData data = new VillageMemoryData();
        // Type 10 selects compound entries, which matches how the save override writes each
        // village.
        ListTag list = tag.m_128437_("villages", 10);
        for (int i = 0; i < list.size(); i++) data.villages.add(VillageMemory.load(list.m_128728_(i)));
        data.lastProcessedDay = tag.m_128454_("lastProcessedDay");
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (VillageMemory village : this.villages) list.add(village.save());
        tag.m_128365_("villages", list);
        tag.m_128356_("lastProcessedDay", this.lastProcessedDay);
        return tag;
    }

    public Collection<VillageMemory> all() {
        return this.villages;
    }

    public void add(VillageMemory village) {
        this.villages.add(village);
        m_77762_();
    }

    public long lastProcessedDay() {
        return this.lastProcessedDay;
    }

    public void setLastProcessedDay(long day) {
        this.lastProcessedDay = day;
        m_77762_();
    }

    public void markDirtyNow() {
        m_77762_();
    }
}
