// Stand-in for Minecraft: a list in saved data.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    /**
     * A negative index throws here; Minecraft's ListTag gives the default.
     */
    public String m_128778_(int index) {
        return index < size() && get(index) instanceof StringTag string ? string.m_7916_() : "";
    }

    public CompoundTag m_128728_(int index) {
        return index < size() && get(index) instanceof CompoundTag compound ? compound : new CompoundTag();
    }
}
