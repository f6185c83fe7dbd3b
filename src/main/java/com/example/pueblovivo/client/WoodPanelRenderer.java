package com.example.pueblovivo.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Draws the shared panel background: a dark frame of FRAME pixels inside the given area and the
 * texture stretched over the rest.
 */
@OnlyIn(Dist.CLIENT)
public final class WoodPanelRenderer {
    private static final int FRAME = 2;
    private static final int FRAME_COLOR = 0xFF1E130A;
    private static final int TEXTURE_SIZE = 64;

    private WoodPanelRenderer() {
    }

    public static void render(GuiGraphics graphics, int x, int y, int width, int height, ResourceLocation texture) {
        graphics.m_280509_(x, y, x + width, y + height, FRAME_COLOR);
        // The whole texture is sampled and scaled to the inner area.
        graphics.m_280411_(texture, x + FRAME, y + FRAME, width - 2 * FRAME, height - 2 * FRAME,
                0.0F, 0.0F, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE);
    }
}
