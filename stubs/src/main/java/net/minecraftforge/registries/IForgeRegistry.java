// Stand-in for Forge: a registry taking entries by "<namespace>:<path>".
package net.minecraftforge.registries;

public interface IForgeRegistry<V> {
    void register(String key, V value);
}
