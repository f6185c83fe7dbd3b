// Stand-in for Minecraft: a biome; the level's biome registry knows its id.
package net.minecraft.world.level.biome;

public class Biome {
}
