// Stand-in for Minecraft: named values in saved data; missing keys read as "", 0, false or empty.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    /** Tags, or boxed numbers for ints, longs and booleans (kept as a byte 0 or 1). */
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean m_128441_(String key) {
        return this.values.containsKey(key);
    }

    public Set<String> m_128431_() {
        return this.values.keySet();
    }

    public void m_128473_(String key) {
        this.values.remove(key);
    }

    public void m_128365_(String key, Tag tag) {
        this.values.put(key, tag);
    }

    public void m_128359_(String key, String value) {
        this.values.put(key, StringTag.m_129297_(value));
    }

    public void m_128405_(String key, int value) {
        this.values.put(key, value);
    }

    public void m_128356_(String key, long value) {
        this.values.put(key, value);
    }

    public void m_128379_(String key, boolean value) {
        this.values.put(key, (byte) (value ? 1 : 0));
    }

    public String m_128461_(String key) {
        return this.values.get(key) instanceof StringTag string ? string.m_7916_() : "";
    }

    public int m_128451_(String key) {
        return this.values.get(key) instanceof Number number ? number.intValue() : 0;
    }

    public long m_128454_(String key) {
        return this.values.get(key) instanceof Number number ? number.longValue() : 0L;
    }

    public boolean m_128471_(String key) {
        return m_128451_(key) != 0;
    }

    public CompoundTag m_128469_(String key) {
        return this.values.get(key) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    /** The type (8 string, 10 compound) is not checked: the stand-in's lists hold what was put in. */
    public ListTag m_128437_(String key, int type) {
        return this.values.get(key) instanceof ListTag list ? list : new ListTag();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && tag.values.equals(this.values);
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public String toString() {
        return this.values.toString();
    }
}
