// Stand-in for Minecraft: values registered under ids.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> entries = new HashMap<>();

    public ResourceLocation m_7981_(T value) {
        for (Map.Entry<ResourceLocation, T> entry : this.entries.entrySet()) {
            if (entry.getValue() == value) return entry.getKey();
        }
        return null;
    }

    /** Stand-in helper: the value registered under id, registering a new one on first use. */
    public T getOrRegister(ResourceLocation id, Supplier<T> create) {
        return this.entries.computeIfAbsent(id, key -> create.get());
    }
}
