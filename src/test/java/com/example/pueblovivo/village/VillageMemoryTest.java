/*
 * Tests a village's memory in two ways: it saves and loads a village, and it checks daily effects.
 * Some tests build a bare village with village() and call the managers' tick methods with a null
 * level. Others drive the standin game with text commands such as ticks, days and key B, then read
 * the village the manager registered. The daily effects covered are desert losses, raids, arriving
 * families, emergency repairs, the stage rise and a repeated tick.
 */
package com.example.pueblovivo.village;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.pueblovivo.village.project.VillageProject;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import org.junit.jupiter.api.Test;
import standin.Game;

class VillageMemoryTest {
    /**
     * Two villagers near the player and a press of B make the manager register a village, and the
     * first one from all() is returned.
     */
    private static VillageMemory registerVillage(Game game) {
        game.run("villager 3 64 3");
        game.run("villager 5 64 2");
        game.run("key B");
        return VillageMemoryManager.data(game.level()).all().iterator().next();
    }

    private static VillageMemory village() {
        return new VillageMemory("id", "Aldea 1", new BlockPos(0, 64, 0));
    }

    @Test
    void survivesSaveThenLoad() {
        VillageMemory village = village();
        VillageChronicle.mark(village, 4, VillageChronicle.FLAG_FIRST_WALL, "Primera muralla.");
        village.unlockBlueprint("well");
        village.setBiomeEconomy(VillageBiomeEconomy.DESERT);
        village.projects().add(new VillageProject("p", "id", "well", new BlockPos(1, 64, 1), new BlockPos(3, 64, 3)));
        // The loaded copy is built only from the saved tag, so every field asserted below must
        // have gone through save and load.
        VillageMemory loaded = VillageMemory.load(village.save());
        assertEquals(village.chronicleEntries(), loaded.chronicleEntries());
        assertEquals(4, loaded.historyFlagDay(VillageChronicle.FLAG_FIRST_WALL));
        assertTrue(loaded.hasBlueprint("well"));
        assertEquals("well", loaded.projects().get(0).type());
        // Comparing the whole tags catches any field that load drops or changes, not only the
        // fields asserted above.
        assertEquals(village.save(), loaded.save());
    }

    @Test
    void desertWithoutWellLosesFoodAndMoraleInOneDay() {
        Game game = new Game();
        game.run("ticks 1");
        game.run("biome minecraft:desert");
        VillageMemory village = registerVillage(game);
        village.addFood(250);
        village.addMorale(350);
        village.setBedCount(5);
        game.run("days 1");
        // The expected values are written as 500 minus one day's loss, which is 26 food and 7
        // morale for a desert village with no well.
        assertEquals(500 - 26, village.food());
        assertEquals(500 - 7, village.morale());
    }

    @Test
    void raidAtThreatThreeKillsAVillagerUnlessSecurityHolds() {
        VillageMemory village = village();
        village.setPopulation(3);
        village.setThreatLevel(3);
        // At threat 3 with no security, the raid on day 5 drops the population from 3 to 2 and
        // records day 5 under the villager-death flag.
        VillageThreatManager.tick(null, village, 5);
        assertEquals(2, village.population());
        assertEquals(5, village.historyFlagDay(VillageChronicle.FLAG_VILLAGER_DEATH));
        // Threat is set to 3 again so the second raid is tested under the same pressure, this time
        // with 50 security added.
        village.setThreatLevel(3);
        village.addSecurity(50);
        VillageThreatManager.tick(null, village, 6);
        assertEquals(2, village.population());
        // The population stays at 2, and the survived-raid flag takes day 6.
        assertEquals(6, village.historyFlagDay(VillageChronicle.FLAG_SURVIVED_RAID));
    }

    @Test
    void familyArrivesOnlyWithGrowthUnlockedAndAFreeBed() {
        VillageMemory village = village();
        village.setPopulation(2);
        village.setBedCount(3);
        village.addMorale(50);
        // Growth is still locked on this first tick, so it must add nobody; the assertion after
        // the next tick covers both ticks.
        VillageVisitorManager.tick(null, village, 5);
        village.setPopulationGrowthUnlocked(true);
        // Two beds for two villagers leave no free bed, so even with growth unlocked this tick
        // must add nobody.
        village.setBedCount(2);
        VillageVisitorManager.tick(null, village, 5);
        assertEquals(2, village.population());
        // A third bed gives exactly one free bed, and the tick adds exactly one villager.
        village.setBedCount(3);
        VillageVisitorManager.tick(null, village, 5);
        assertEquals(3, village.population());
    }

    @Test
    void emergencyWithStorageAndNoProjectOpensOneRepairProject() {
        Game game = new Game();
        VillageMemory village = village();
        village.setEmergency(true);
        village.setStoragePos(new BlockPos(2, 64, 2));
        village.addFear(400);
        VillageRepairManager.tick(game.level(), village, 2);
        // A tick on the next day must not open a second project while the first is still open, so
        // the count stays at 1.
        VillageRepairManager.tick(game.level(), village, 3);
        assertEquals(1, village.projects().size());
        assertEquals(VillageProject.TYPE_REPAIR_TORCHES, village.projects().get(0).type());
        // The repair project takes the village's storage chest as its deposit.
        assertEquals(village.storagePos(), village.projects().get(0).deposit());
    }

    @Test
    void villageMeetingAgeOneRisesAndNeverFallsBack() {
        Game game = new Game();
        VillageMemory village = registerVillage(game);
        village.setBedCount(2);
        village.addTrust(40);
        village.setBasicProjectsUnlocked(true);
        game.run("ticks 1");
        // One tick with 2 beds, 40 trust and basic projects unlocked is enough to reach stage 1.
        assertEquals(1, village.stage());
        village.addTrust(-1000);
        game.run("days 1");
        // Trust drops by 1000 and a full day passes, yet the stage stays at 1.
        assertEquals(1, village.stage());
    }

    @Test
    void secondTickOnTheSameDayChangesNothing() {
        Game game = new Game();
        VillageMemory village = registerVillage(game);
        game.run("ticks 1");
        CompoundTag before = village.save();
        game.run("ticks 1");
        // Equal tags mean the second tick on the same day changed no saved field.
        assertEquals(before, village.save());
    }
}
