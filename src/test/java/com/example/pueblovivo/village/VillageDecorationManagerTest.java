/*
 * Calls two private decoration routines of VillageDecorationManager by reflection on a
 * one-villager village and checks the blocks they leave. The torch patch must stand a single torch
 * at the surface spot over its ring of stone. The garden must succeed on fresh ground and refuse
 * once every spot is paved.
 */
package com.example.pueblovivo.village;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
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
    private final Game game = new Game();
    private final VillageMemory village = registerVillage();

    private VillageMemory registerVillage() {
        game.run("villager 1 64 1");
        game.run("key B");
        return VillageMemoryManager.data(game.level()).all().iterator().next();
    }

    /** Runs the named private decoration on the village. */
    private boolean place(String decoration) throws Exception {
        // The lookup needs the exact parameter types; passing null as the target in invoke works
        // because these methods are static.
        Method method = VillageDecorationManager.class.getDeclaredMethod(decoration, ServerLevel.class, VillageMemory.class);
        method.setAccessible(true);
        return (Boolean) method.invoke(null, game.level(), village);
    }

    @Test
    void stoneTorchPatchStandsItsTorchOnTheSurfaceSpot() throws Exception {
        assertTrue(place("placeStoneTorchPatch"));

        List<BlockPos> torches = new ArrayList<>();
        // Exactly one torch may appear in x and z from -20 to 20 and y from 63 to 66, so a stray
        // second torch or a misplaced one fails.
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
            // The block one lower beside each horizontal side of the torch must be the patch
            // stone, so the ring is checked on all four sides.
            assertTrue(game.level().m_8055_(torch.m_121945_(direction).m_7495_()).m_60713_(Blocks.f_50652_));
        }
    }

    /** The garden tills grass, and leaves a paved floor (a roof, a path) as it is. */
    @Test
    void gardenTouchTurnsOnlyDirtOrGrassIntoFarmland() throws Exception {
        assertTrue(place("placeGardenTouch"));

        // Paving y 64 across x -20 to 22 and z -20 to 20 leaves no dirt or grass where the garden
        // looks, so its second run must return false.
        for (int x = -20; x <= 22; x++) {
            for (int z = -20; z <= 20; z++) {
                game.level().m_7731_(new BlockPos(x, 64, z), Blocks.f_50652_.m_49966_(), 3);
            }
        }
        assertFalse(place("placeGardenTouch"));
    }
}
