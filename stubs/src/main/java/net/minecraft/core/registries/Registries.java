// Stand-in for Minecraft: registry keys.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;

public final class Registries {
    /**
     * Made with no location here, unlike Minecraft's named biome registry key.
     */
    public static final ResourceKey<Registry<Biome>> f_256952_ = new ResourceKey<>();

    private Registries() {
    }
}
