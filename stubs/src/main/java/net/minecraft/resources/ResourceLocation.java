// Stand-in for Minecraft: a namespaced id (getNamespace m_135827_, getPath m_135815_).
package net.minecraft.resources;

public record ResourceLocation(String m_135827_, String m_135815_) {
    /** Parses "namespace:path"; without a namespace it is "minecraft". */
    public ResourceLocation(String id) {
        this(id.indexOf(':') < 0 ? "minecraft" : id.substring(0, id.indexOf(':')), id.substring(id.indexOf(':') + 1));
    }

    @Override
    public String toString() {
        return this.m_135827_ + ":" + this.m_135815_;
    }
}
