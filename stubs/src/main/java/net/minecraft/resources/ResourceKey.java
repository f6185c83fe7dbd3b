// Stand-in for Minecraft: the key of a registry.
package net.minecraft.resources;

public final class ResourceKey<T> {
}
