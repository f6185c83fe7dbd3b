package com.example.pueblovivo.village;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import standin.Game;

class VillageDecorationManagerTest {
    @Test
    void stoneTorchPatchStandsItsTorchOnTheSurfaceSpot() throws Exception {
        Game game = new Game();
        game.run("villager 1 64 1");
        game.run("key B");
        VillageMemory village = VillageMemoryManager.data(game.level()).all().iterator().next();
        Method placeStoneTorchPatch = VillageDecorationManager.class.getDeclaredMethod("placeStoneTorchPatch", ServerLevel.class, VillageMemory.class);
        placeStoneTorchPatch.setAccessible(true);

        assertTrue((Boolean) placeStoneTorchPatch.invoke(null, game.level(), village));

        List<BlockPos> torches = new ArrayList<>();
        for (int x = -20; x <= 20; x++) {
            for (int z = -20; z <= 20; z++) {
                for (int y = 63; y <= 66; y++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (game.level().m_8055_(pos).m_60713_(Blocks.f_50081_)) torches.add(pos);
                }
            }
        }
        assertEquals(1, torches.size());
        BlockPos torch = torches.get(0);
        // The flat ground's surface spot is y 64; the patch around it lies one lower.
        assertEquals(64, torch.m_123342_());
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            assertTrue(game.level().m_8055_(torch.m_121945_(direction).m_7495_()).m_60713_(Blocks.f_50652_));
        }
    }
}
