/*
 * Draws a read-only building-project panel from one ProjectPanelPacket that is fixed at
 * construction. Each draw centres a PANEL_WIDTH by PANEL_HEIGHT wood panel, then picks one of
 * three layouts: no registered village, a village without a project, or the full view with two
 * bars and the material, worker, deposit and status rows. The colours of the material and status
 * rows come from the same deposit and missing-material test, so they change together. Long strings
 * pass through drawClipped, which shortens them with a trailing "...".
 */
package com.example.pueblovivo.client;

import com.example.pueblovivo.network.ProjectPanelPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ProjectPanelScreen extends Screen {
    private static final ResourceLocation TEXTURE = new ResourceLocation("pueblovivo", "textures/gui/contracts_panel.png");
    private static final int PANEL_WIDTH = 272;
    private static final int PANEL_HEIGHT = 172;
    private static final int BAR_WIDTH = 182;

    private final ProjectPanelPacket packet;

    public ProjectPanelScreen(ProjectPanelPacket packet) {
        super(Component.m_237113_("Panel de Proyectos"));
        this.packet = packet;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        int left = (this.f_96543_ - PANEL_WIDTH) / 2;
        int top = (this.f_96544_ - PANEL_HEIGHT) / 2;
        WoodPanelRenderer.render(graphics, left, top, PANEL_WIDTH, PANEL_HEIGHT, TEXTURE);
        renderContents(graphics, left, top);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    private void renderContents(GuiGraphics graphics, int left, int top) {
        graphics.m_280614_(this.f_96547_, this.f_96539_, left + 18, top + 14, 0xFFFFE0A3, false);

        // The village check runs first, so a packet without a village never reaches hasProject or
        // any project getter.
        if (!packet.hasVillage()) {
            drawClipped(graphics, "Aldea cercana: ninguna registrada", left + 18, top + 43, 232, 0xFFE8D8BA);
            drawClipped(graphics, "Pulsa B cerca de una aldea para registrarla.", left + 18, top + 58, 232, 0xFFB8A889);
            renderFooter(graphics, left, top);
            return;
        }

        if (!packet.hasProject()) {
            drawClipped(graphics, packet.villageName(), left + 18, top + 43, 232, 0xFFE8F5D1);
            drawClipped(graphics, "Proyecto activo: ninguno", left + 18, top + 59, 232, 0xFFE8D8BA);
            drawClipped(graphics, "Marca una obra con Shift + antorcha.", left + 18, top + 74, 232, 0xFFB8A889);
            renderFooter(graphics, left, top);
            return;
        }

        int y = top + 39;
        // Name and village share one row. The name is clipped to 96 from left + 18, ending by left
        // + 114, and the village is clipped to 120 from left + 132.
        drawClipped(graphics, packet.projectName(), left + 18, y, 96, 0xFFE8F5D1);
        drawClipped(graphics, packet.villageName(), left + 132, y, 120, 0xFFB8C8B0);
        y += 17;
        graphics.m_280056_(this.f_96547_, "Progreso: " + packet.progress() + " / " + packet.total(), left + 18, y, 0xFFE8D8BA, false);
        // Both bars pass Math.max(1, ...) as max, so a zero total or zero materialNeeded divides
        // by 1, while the text row still prints the raw total.
        renderProgressBar(graphics, left + 18, y + 11, packet.progress(), Math.max(1, packet.total()), 0xFF6A5426, 0xFFE0B64C);
        y += 26;

        drawClipped(graphics, "Material: " + packet.materialAvailable() + " disp.", left + 18, y, 122, materialColor());
        graphics.m_280056_(this.f_96547_, "Faltan: " + packet.materialMissing(), left + 158, y, materialColor(), false);
        // This bar measures materialAvailable against materialNeeded. With 30 of 120 the ratio is
        // 0.25, and the fill is round(180 * 0.25) = 45 pixels.
        renderProgressBar(graphics, left + 18, y + 11, packet.materialAvailable(), Math.max(1, packet.materialNeeded()), 0xFF4B3322, 0xFFD7A64A);
        y += 27;

        graphics.m_280056_(this.f_96547_, "Cobble: " + packet.cobblestone(), left + 18, y, 0xFFB8C8B0, false);
        graphics.m_280056_(this.f_96547_, "Ladrillos: " + packet.stoneBricks(), left + 126, y, 0xFFB8C8B0, false);
        y += 15;

        graphics.m_280056_(this.f_96547_, "Trabajadores: " + packet.workers(), left + 18, y, 0xFFE8D8BA, false);
        // Skipped switches to the warning colour only when it is above zero.
        graphics.m_280056_(this.f_96547_, "Saltados: " + packet.skipped(), left + 132, y, packet.skipped() > 0 ? 0xFFFFD36A : 0xFFB8C8B0, false);
        y += 15;

        drawClipped(graphics, "Depósito: " + packet.depositLabel(), left + 18, y, 232, packet.hasDeposit() ? 0xFFCDEAC0 : 0xFFFFD36A);
        y += 15;
        drawClipped(graphics, "Estado: " + packet.status(), left + 18, y, 232, statusColor());
        renderFooter(graphics, left, top);
    }

    /**
     * Draws a 6-pixel-high dark frame, then the caller's back colour inset by one pixel, then a
     * fill of round(180 * ratio) pixels with the ratio clamped to 0..1. Callers must pass a
     * positive max.
     */
    private void renderProgressBar(GuiGraphics graphics, int x, int y, int value, int max, int backColor, int fillColor) {
        graphics.m_280509_(x, y, x + BAR_WIDTH, y + 6, 0xFF070707);
        graphics.m_280509_(x + 1, y + 1, x + BAR_WIDTH - 1, y + 5, backColor);
        float progress = Math.max(0.0F, Math.min(1.0F, (float) value / max));
        int fill = Math.round((BAR_WIDTH - 2) * progress);
        graphics.m_280509_(x + 1, y + 1, x + 1 + fill, y + 5, fillColor);
    }

    private int materialColor() {
        // The first colour needs both a deposit and materialMissing at zero or below. Lacking a
        // deposit selects the warning colour even when nothing is missing.
        return packet.hasDeposit() && packet.materialMissing() <= 0 ? 0xFFCDEAC0 : 0xFFFFD36A;
    }

    private int statusColor() {
        // Completion overrides the deposit rule. Otherwise the result follows the same test as
        // materialColor, but with a different colour for the satisfied case.
        if (packet.completed()) {
            return 0xFF93E69B;
        }
        return packet.hasDeposit() && packet.materialMissing() <= 0 ? 0xFFE8F5D1 : 0xFFFFD36A;
    }

    private void renderFooter(GuiGraphics graphics, int left, int top) {
        graphics.m_280056_(this.f_96547_, "ESC cerrar", left + PANEL_WIDTH - 66, top + PANEL_HEIGHT - 18, 0xFF9FAFA8, false);
    }

    private void drawClipped(GuiGraphics graphics, String text, int x, int y, int maxWidth, int color) {
        graphics.m_280056_(this.f_96547_, clip(text, maxWidth), x, y, color, false);
    }

    private String clip(String text, int maxWidth) {
        if (this.f_96547_.m_92895_(text) <= maxWidth) {
            return text;
        }
        return this.f_96547_.m_92834_(text, Math.max(0, maxWidth - this.f_96547_.m_92895_("..."))) + "...";
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
