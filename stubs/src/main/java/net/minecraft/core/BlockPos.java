// Stand-in for Minecraft: a block position (x, y, z are read through m_123341_, m_123342_, m_123343_).
package net.minecraft.core;

public record BlockPos(int m_123341_, int m_123342_, int m_123343_) {
    /** asLong: x and z in 26 bits each, y in the low 12. */
    public long m_121878_() {
        return ((long) this.m_123341_ & 0x3FFFFFFL) << 38 | ((long) this.m_123343_ & 0x3FFFFFFL) << 12 | (this.m_123342_ & 0xFFFL);
    }

    /** of: the position packed by m_121878_. */
    public static BlockPos m_122022_(long packed) {
        return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    public BlockPos m_7918_(int dx, int dy, int dz) {
        return new BlockPos(this.m_123341_ + dx, this.m_123342_ + dy, this.m_123343_ + dz);
    }

    public BlockPos m_121945_(Direction direction) {
        return m_7918_(direction.stepX, direction.stepY, direction.stepZ);
    }

    public BlockPos m_7494_() {
        return m_7918_(0, 1, 0);
    }

    public BlockPos m_7495_() {
        return m_7918_(0, -1, 0);
    }

    public BlockPos m_122029_() {
        return m_7918_(1, 0, 0);
    }

    public BlockPos m_122024_() {
        return m_7918_(-1, 0, 0);
    }

    public double m_123331_(BlockPos other) {
        double dx = this.m_123341_ - other.m_123341_;
        double dy = this.m_123342_ - other.m_123342_;
        double dz = this.m_123343_ - other.m_123343_;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public String toString() {
        return "BlockPos{x=" + this.m_123341_ + ", y=" + this.m_123342_ + ", z=" + this.m_123343_ + "}";
    }
}
