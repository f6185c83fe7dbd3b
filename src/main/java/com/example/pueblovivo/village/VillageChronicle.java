/*
 * Keeps a rolling text log of at most twelve entries per village, along with named history flags
 * that record the day an event was marked. mark writes both the entry and the flag. happenedWithin
 * lets VillageChronicleEffects ask whether an event falls inside a recent window. read and write
 * copy the entry list to and from an NBT ListTag, and write applies the same twelve-entry cap.
 */
package com.example.pueblovivo.village;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;

public final class VillageChronicle {
    private static final int MAX_ENTRIES = 12;

    public static final String FLAG_SURVIVED_RAID = "survived_raid";
    public static final String FLAG_VILLAGER_DEATH = "villager_death";
    public static final String FLAG_FAMILY_ARRIVED = "family_arrived";
    public static final String FLAG_FIRST_WALL = "first_wall";
    public static final String FLAG_EMERGENCY_RECOVERED = "emergency_recovered";

    private VillageChronicle() {
    }

    /**
     * Null or blank text is ignored. Otherwise the entry is stored with a "Día N: " prefix and the
     * oldest entries are dropped from the front, so adding a thirteenth entry removes the one at
     * index 0.
     */
    public static void add(VillageMemory village, long day, String text) {
        if (text == null || text.isBlank()) return;
        village.chronicleEntries().add("Día " + day + ": " + text);
        while (village.chronicleEntries().size() > MAX_ENTRIES) {
            village.chronicleEntries().remove(0);
        }
    }

    /**
     * The flag is set even when text is blank, because add only skips the log entry.
     */
    public static void mark(VillageMemory village, long day, String flag, String text) {
        add(village, day, text);
        village.setHistoryFlag(flag, day);
    }

    /**
     * A stored day of 0 counts as never marked. For example, a flag marked on day 10 with days 5
     * matches on days 10 through 15 and not on day 16. A query day earlier than the mark also
     * matches, because the difference is negative.
     */
    public static boolean happenedWithin(VillageMemory village, String flag, long day, int days) {
        long marked = village.historyFlagDay(flag);
        return marked > 0 && day - marked <= days;
    }

    /**
     * Copies each element of the list stored under key, in order, via m_128778_.
     */
    public static List<String> read(CompoundTag tag, String key) {
        List<String> out = new ArrayList<>();
        ListTag list = tag.m_128437_(key, 8);
        for (int i = 0; i < list.size(); i++) out.add(list.m_128778_(i));
        return out;
    }

    /**
     * A null list writes an empty tag, and only the newest twelve entries are kept. For example,
     * with 15 entries start is 3 and entries 3 to 14 are written.
     */
    public static ListTag write(List<String> entries) {
        ListTag list = new ListTag();
        if (entries == null) return list;
        int start = Math.max(0, entries.size() - MAX_ENTRIES);
        for (int i = start; i < entries.size(); i++) list.add(StringTag.m_129297_(entries.get(i)));
        return list;
    }
}
