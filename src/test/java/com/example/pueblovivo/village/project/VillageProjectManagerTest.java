/*
 * Tests placing and building projects through the standin game. Each test registers three
 * villagers, writes tutorial stage 1 into the player's data and sneak-clicks a chest at 2 64 2 to
 * mark it as storage. Projects are placed the way the panel places them, by starting the preview
 * renderer and clicking the ground, or by clicking the two ends of a wall while holding a torch.
 * Blocks put into the chest feed the villagers' building over ticks. The tests then read the
 * placed blocks, the project's progress and skips, unlocked blueprints, chronicle flags, the
 * tutorial stage and event messages.
 */
package com.example.pueblovivo.village.project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.pueblovivo.client.ProjectPlacementPreviewRenderer;
import com.example.pueblovivo.village.VillageChronicle;
import com.example.pueblovivo.village.VillageDynamicEvent;
import com.example.pueblovivo.village.VillageMemory;
import com.example.pueblovivo.village.VillageMemoryManager;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import standin.Game;

class VillageProjectManagerTest {
    private final Game game = new Game();

    /** A village of three at the tutorial's wall stage, its storage chest at 2 64 2. */
    private VillageMemory registerVillageWithStorage() {
        game.run("villager 3 64 3");
        game.run("villager 5 64 5");
        game.run("villager 4 64 6");
        game.run("key B");
        // Stage 1 is written straight into the player's data, so the placement rules see the wall
        // stage without the tutorial being played.
        game.player().getPersistentData().m_128405_("PuebloVivoTutorialStage", 1);
        game.run("block 2 64 2 chest");
        game.run("sneak on");
        game.run("click 2 64 2 up");
        return VillageMemoryManager.data(game.level()).all().iterator().next();
    }

    /** Places a project the way the village panel's button does: preview, then a click on the ground. */
    private String place(String type, int x) {
        ProjectPlacementPreviewRenderer.start(type, type);
        // The click lands on the top face of the block at y 63, so the project sits at y 64.
        return game.run("click " + x + " 63 8 up");
    }

    private Block wallBlockAt(int x) {
        return game.level().m_8055_(new BlockPos(x, 64, -6)).m_60734_();
    }

    @Test
    void lockedTypesAndPlacesOutsideTheVillageCreateNothing() {
        VillageMemory village = registerVillageWithStorage();
        // The village is near x 8 and well away from x 40; each refusal is read from the click's
        // output.
        assertTrue(place("watchtower", 8).contains("Completa primero: Levanta una defensa."));
        assertTrue(place("plaza", 8).contains("Falta plano: Plaza."));
        assertTrue(place("small_house", 40).contains("dentro de una aldea registrada"));
        // None of the three refused placements may add a project.
        assertTrue(village.projects().isEmpty());
    }

    @Test
    void torchMarkedWallIsBuiltFromTheDepositSkippingOccupiedBlocks() {
        VillageMemory village = registerVillageWithStorage();
        game.run("put 2 64 2 cobblestone 2");
        // The dirt fills one of the wall's positions, and the wall must skip it rather than
        // replace it.
        game.run("block -1 64 -6 dirt");
        game.run("give torch 1");
        game.run("hold torch");
        assertTrue(game.run("click -3 63 -6 up").contains("Inicio de muralla marcado"));
        game.run("click 3 63 -6 up");
        VillageProject wall = village.projects().get(0);
        // Torch clicks at x -3 and x 3 mark the ends, giving seven planned positions along z -6 at
        // y 64, from index 0 to index 6.
        assertEquals(new BlockPos(-3, 64, -6), wall.plannedPositions().get(0));
        assertEquals(new BlockPos(3, 64, -6), wall.plannedPositions().get(6));

        game.run("ticks 20");
        // There are only two cobblestone in the chest, so after 20 ticks -2 is built, the dirt at
        // -1 is kept and 0 is still not built.
        assertEquals(Blocks.f_50652_, wallBlockAt(-2));
        assertEquals(Blocks.f_50493_, wallBlockAt(-1));
        assertEquals(Blocks.f_50016_, wallBlockAt(0));
        game.run("ticks 20");
        assertEquals(3, wall.progress());
        game.run("put 2 64 2 stone_bricks 1");
        game.run("key P");
        // The seven positions, less the 3 already handled and the 1 stone brick in the chest,
        // leave 3 missing.
        assertTrue(game.run("screen /tmp/project.png").contains("Faltan: 3"));

        game.run("put 2 64 2 stone_bricks 3");
        game.run("ticks 40");
        // Three more bricks finish the far end of the wall at x 3.
        assertEquals(Blocks.f_50222_, wallBlockAt(3));
        assertEquals(1, wall.skipped());
        assertTrue(wall.completed() && village.hasBlueprint("watchtower"));
        assertTrue(village.historyFlagDay(VillageChronicle.FLAG_FIRST_WALL) > 0);
        // Finishing records one skip for the dirt, unlocks the watchtower, sets the first-wall
        // chronicle flag and moves the tutorial stage from 1 to 3.
        assertEquals(3, game.player().getPersistentData().m_128451_("PuebloVivoTutorialStage"));
    }

    @Test
    void smallHouseFinishedByItsCreatorResolvesTheHomelessFamily() {
        VillageMemory village = registerVillageWithStorage();
        // The homeless-family event is active before the house is placed, so finishing the house
        // must resolve it.
        village.setActiveEvent(VillageDynamicEvent.HOMELESS_FAMILY.id(), 1);
        game.run("put 2 64 2 cobblestone 128");
        place("small_house", 8);
        assertTrue(game.run("ticks 1000").contains("Evento resuelto: Familia sin hogar"));
        // After the house is completed, the active event reads blank.
        assertTrue(village.projects().get(0).completed() && village.activeEvent().isBlank());
    }
}
