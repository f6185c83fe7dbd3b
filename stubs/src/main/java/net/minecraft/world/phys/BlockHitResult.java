// Stand-in for Minecraft: a block face under the crosshair.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final BlockPos blockPos;

    /**
     * Drops location and inside, which Minecraft keeps.
     */
    public BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean inside) {
        this.direction = direction;
        this.blockPos = blockPos;
    }

    @Override
    public Type m_6662_() {
        return Type.BLOCK;
    }

    public BlockPos m_82425_() {
        return this.blockPos;
    }

    public Direction m_82434_() {
        return this.direction;
    }
}
