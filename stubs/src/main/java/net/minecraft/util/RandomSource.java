// Stand-in for Minecraft: a seeded random source.
package net.minecraft.util;

import java.util.Random;

public final class RandomSource {
    private final Random random;

    private RandomSource(long seed) {
        this.random = new Random(seed);
    }

    public static RandomSource m_216335_(long seed) {
        return new RandomSource(seed);
    }

    public boolean m_188499_() {
        return this.random.nextBoolean();
    }

    public int m_188503_(int bound) {
        return this.random.nextInt(bound);
    }
}
