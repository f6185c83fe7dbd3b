/*
 * Runs the Encargado's missions, events and contracts end to end in a scripted game. Two villagers
 * and the B key register a village. Tutorial stage and contract kind are written straight into the
 * player's persistent NBT. Each test then reads the chat text returned by talk or a click and
 * checks inventory, village stats and whether the contract tag is gone. Items in the off hand
 * count toward a delivery and are taken along with the main inventory.
 */
package com.example.pueblovivo.village;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.pueblovivo.registry.PuebloItems;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import standin.Game;

class VillageContractsTest {
    private final Game game = new Game();
    private final CompoundTag persistent = game.player().getPersistentData();
    private final Inventory inventory = game.player().m_150109_();

    private VillageMemory registerVillage() {
        game.run("villager 3 64 3");
        game.run("villager 5 64 5");
        game.run("key B");
        // JUnit builds a new test instance, and so a new game, for each test, so the only village
        // in the data is this one.
        return VillageMemoryManager.data(game.level()).all().iterator().next();
    }

    /** Ends the tutorial, lets the Encargado issue a contract and gives it the kind asked for. */
    private VillageMemory issueContract(String kind) {
        VillageMemory village = registerVillage();
        persistent.m_128405_("PuebloVivoTutorialStage", 4);
        assertTrue(game.run("talk").contains("Nuevo contrato aceptado"));
        // The kind is overwritten after issue, so whatever talk chose is replaced while the rest
        // of the contract stays as issued.
        persistent.m_128469_("PuebloVivoContract").m_128359_("kind", kind);
        return village;
    }

    @Test
    void feedingTheVillageTakesEightBreadAndGivesTheModule() {
        VillageMemory village = registerVillage();
        int food = village.food();
        game.run("give bread 5");
        // With 5 of 8 bread, talk only reports progress: no bread is taken and food is unchanged.
        assertTrue(game.run("talk").contains("Tienes 5/8."));
        assertEquals(5, inventory.m_18947_(Items.f_42406_));
        assertEquals(food, village.food());
        // The rest is in the off hand, which counts and is taken too.
        inventory.f_35976_.set(0, new ItemStack(Items.f_42406_, 3));
        assertTrue(game.run("talk").contains("Misión completada: Alimenta la aldea"));
        assertEquals(0, inventory.m_18947_(Items.f_42406_));
        assertEquals(1, inventory.m_18947_(PuebloItems.CITIZENSHIP_MODULE.get()));
        // All 8 bread, from main inventory and off hand, are consumed, and food rises by 120.
        assertEquals(food + 120, village.food());
        assertFalse(persistent.m_128441_("PuebloVivoContract"));
    }

    @Test
    void sneakClickOnAVillageChestUnlocksTheBasicBlueprintsOnce() {
        VillageMemory village = registerVillage();
        // Stage 1 is the chest step. Success moves the stage to 2 and gives 10 reputation.
        persistent.m_128405_("PuebloVivoTutorialStage", 1);
        game.run("block 2 64 2 chest");
        game.run("block 40 64 0 chest");
        // A plain click does nothing, and a sneak click on a chest far from the village at x 40 is
        // ignored, so storage stays null.
        game.run("click 2 64 2 up");
        game.run("sneak on");
        game.run("click 40 64 0 up");
        assertNull(village.storagePos());
        assertTrue(game.run("click 2 64 2 up").contains("Proyectos básicos desbloqueados"));
        assertEquals(new BlockPos(2, 64, 2), village.storagePos());
        assertTrue(village.hasBlueprint("small_house"));
        assertEquals(2, persistent.m_128451_("PuebloVivoTutorialStage"));
        // A second sneak click on the same chest no longer reports the unlock, and reputation
        // stays at 10, so the reward is given once.
        assertFalse(game.run("click 2 64 2 up").contains("desbloqueados"));
        assertEquals(10, persistent.m_128451_("PuebloVivoReputation"));
    }

    @Test
    void encargadoAnswersTheActivePantryEventBeforeAnyContract() {
        VillageMemory village = registerVillage();
        persistent.m_128405_("PuebloVivoTutorialStage", 4);
        // An active pantry event takes priority over a new contract even after the tutorial. It
        // asks for 8 bread and pays 180 food, against 120 for the mission.
        village.setActiveEvent(VillageDynamicEvent.LOW_PANTRY.id(), 1);
        int food = village.food();
        game.run("give bread 7");
        String shown = game.run("talk");
        assertTrue(shown.contains("Evento: Despensa baja") && shown.contains("Objetivo: Entrega 8 panes"));
        assertEquals(7, inventory.m_18947_(Items.f_42406_));
        inventory.f_35976_.set(0, new ItemStack(Items.f_42406_, 1));
        assertTrue(game.run("talk").contains("Evento resuelto: Despensa baja"));
        assertEquals(0, inventory.m_18947_(Items.f_42406_));
        assertEquals(food + 180, village.food());
        assertTrue(village.activeEvent().isBlank());
        assertFalse(persistent.m_128441_("PuebloVivoContract"));
    }

    @Test
    void deliverContractTakesTheWheatAndPaysOnce() {
        issueContract("deliver_wheat");
        game.run("give wheat 10");
        assertTrue(game.run("talk").contains("tienes 10"));
        assertEquals(10, inventory.m_18947_(Items.f_42405_));
        // The 30 wheat in the off hand make 40 in total. The contract takes 32, leaving 8, and
        // pays 3 emeralds.
        inventory.f_35976_.set(0, new ItemStack(Items.f_42405_, 30));
        assertTrue(game.run("talk").contains("Contrato cumplido: 3 esmeraldas."));
        assertEquals(8, inventory.m_18947_(Items.f_42405_));
        assertEquals(3, inventory.m_18947_(Items.f_42616_));
        assertFalse(persistent.m_128441_("PuebloVivoContract"));
    }

    @Test
    void guardContractFailsAfterAVillagerDeath() {
        VillageMemory village = issueContract("guard");
        game.run("key J");
        assertFalse(game.run("screen /tmp/contract.png").contains("Protección fallida"));
        village.setThreatLevel(3);
        // Threat 3 makes the next threat update run a raid. The death flag asserted below shows
        // the village had under 200 security, and the contract screen then reports failure.
        game.run("ticks 1");
        assertTrue(village.historyFlagDay(VillageChronicle.FLAG_VILLAGER_DEATH) > 0);
        game.run("key J");
        assertTrue(game.run("screen /tmp/contract.png").contains("Protección fallida"));
    }

    @Test
    void expiredContractIsEndedByTheNextTalk() {
        issueContract("deliver_wheat");
        game.run("give wheat 32");
        // At 24000 ticks a day this moves the world to day four. The expired contract is ended
        // without taking the 32 wheat or paying anything.
        game.level().state().dayTime = 4 * 24000L;
        assertTrue(game.run("talk").contains("Contrato vencido."));
        assertEquals(32, inventory.m_18947_(Items.f_42405_));
        assertEquals(0, inventory.m_18947_(Items.f_42616_));
        assertFalse(persistent.m_128441_("PuebloVivoContract"));
    }
}
