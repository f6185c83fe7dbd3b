// Stand-in for Minecraft: the particle kinds the mod sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
    /** Happy villager. */
    public static final SimpleParticleType f_123748_ = new SimpleParticleType();
    /** Angry villager. */
    public static final SimpleParticleType f_123792_ = new SimpleParticleType();

    private ParticleTypes() {
    }
}
