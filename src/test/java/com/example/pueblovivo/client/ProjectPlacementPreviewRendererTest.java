/*
 * Checks the placement preview for an armed project type through the scripted game. Aiming draws
 * one outline per planned block, here 32 for the well, and confirming with a click clears the
 * preview.
 */
package com.example.pueblovivo.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import standin.Game;

class ProjectPlacementPreviewRendererTest {
    private final Game game = new Game();

    @Test
    void armedTypeOutlinesEachPlannedBlockPaddedPastItsFacesUntilConfirmed() {
        ProjectPlacementPreviewRenderer.start("well", "Pozo");
        game.run("aim 10 63 -10 north");
        String drawn = game.run("render");
        assertTrue(drawn.startsWith("32 boxes\nbox 9.92 63.92 -11.08 to 11.08 65.08 -9.92 "));
        for (LevelRenderer.Box box : LevelRenderer.DRAWN_BOXES) {
            AABB outline = box.box();
            // Width 1.16 is a unit block padded 0.08 past each face: 9.92 to 11.08 around block x
            // 10.
            assertEquals(1.16D, outline.f_82291_ - outline.f_82288_, 1.0E-9D);
        }
        game.run("click 10 63 -10 north");
        assertEquals("0 boxes\n", game.run("render"));
    }
}
