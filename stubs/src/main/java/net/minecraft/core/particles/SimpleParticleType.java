// Stand-in for Minecraft: a particle kind (particles are not shown).
package net.minecraft.core.particles;

public class SimpleParticleType {
}
