// Stand-in for Minecraft: a string in saved data.
package net.minecraft.nbt;

public final class StringTag implements Tag {
    private final String value;

    private StringTag(String value) {
        this.value = value;
    }

    public static StringTag m_129297_(String value) {
        return new StringTag(value);
    }

    public String m_7916_() {
        return this.value;
    }
}
