/*
 * Drives the standin game to check the B key and the village panel it opens. With two villagers
 * and a bed near the player, two presses register one village. The panel, paged with the > button,
 * shows the village's name, its counts and an open wall goal, and a specialization chosen with a
 * button is kept. When the only villager is far away, no village is registered and the panel says
 * so.
 */
package com.example.pueblovivo.village;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import standin.Game;

class VillagePanelTest {
    @Test
    void keyBRegistersOneVillageAndShowsItsPanel() {
        Game game = new Game();
        game.run("villager 3 64 3");
        game.run("villager 5 64 2");
        game.run("block 2 64 6 bed");
        game.run("key B");
        // The second press must not register a second village.
        game.run("key B");
        assertEquals(1, VillageMemoryManager.data(game.level()).all().size());
        // Screens taken before and after each page turn are joined, so the checks below can find
        // their text on any of the three pages.
        String panel = game.run("screen target/panel.png") + game.run("button >") + game.run("screen target/panel.png")
                + game.run("button >") + game.run("screen target/panel.png");
        assertTrue(panel.contains("Aldea 1"), panel);
        assertTrue(panel.contains("Población: 2   Gólems: 0   Camas: 1"), panel);
        assertTrue(panel.contains("[ ] Muralla - Levanta una primera defensa lineal."), panel);
        game.run("button Defensa");
        VillageMemoryManager.chooseSpecialization(game.player(), "FOOD");
        // The Defensa button chose DEFENSE, and the later FOOD choice must not replace it.
        assertEquals(VillageSpecialization.DEFENSE, VillageMemoryManager.villageAt(game.level(), game.player().m_20183_()).specialization());
    }

    @Test
    void keyBWithNoVillagerNearSendsNoVillage() {
        Game game = new Game();
        game.run("villager 30 64 30");
        game.run("key B");
        assertTrue(VillageMemoryManager.data(game.level()).all().isEmpty());
        assertTrue(game.run("screen target/panel.png").contains("Aldea cercana: ninguna registrada"));
    }
}
