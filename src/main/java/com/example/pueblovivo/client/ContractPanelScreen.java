/*
 * Draws a read-only contract summary from one ContractPanelPacket that is set at construction and
 * read on every draw. The overridden m_88315_ centres a PANEL_WIDTH by PANEL_HEIGHT wood panel,
 * then renderContents stacks text rows downward with a running y offset and hands the bar, the
 * expiry colour and the footer to helpers. Strings that may be long go through drawClipped, which
 * shortens them to a pixel budget and adds a trailing "...".
 */
package com.example.pueblovivo.client;

import com.example.pueblovivo.network.ContractPanelPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ContractPanelScreen extends Screen {
    private static final ResourceLocation TEXTURE = new ResourceLocation("pueblovivo", "textures/gui/contracts_panel.png");
    private static final int PANEL_WIDTH = 260;
    private static final int PANEL_HEIGHT = 160;
    private static final int BAR_WIDTH = 180;

    /**
     * The screen's only data source; nothing in the class reassigns it or writes back to it.
     */
    private final ContractPanelPacket packet;

    public ContractPanelScreen(ContractPanelPacket packet) {
        super(Component.m_237113_("Panel de Contratos"));
        this.packet = packet;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        // Centring: with f_96543_ at 400, left is (400 - 260) / 2 = 70; integer division drops an
        // odd leftover pixel.
        int left = (this.f_96543_ - PANEL_WIDTH) / 2;
        int top = (this.f_96544_ - PANEL_HEIGHT) / 2;
        renderPanel(graphics, left, top);
        renderContents(graphics, left, top);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    private void renderPanel(GuiGraphics graphics, int left, int top) {
        WoodPanelRenderer.render(graphics, left, top, PANEL_WIDTH, PANEL_HEIGHT, TEXTURE);
    }

    private void renderContents(GuiGraphics graphics, int left, int top) {
        graphics.m_280614_(this.f_96547_, this.f_96539_, left + 18, top + 14, 0xFFFFE0A3, false);

        // Without an active contract, only three fixed hint lines and the footer are drawn, and
        // the early return skips every packet getter below.
        if (!packet.hasActive()) {
            drawClipped(graphics, "Contrato activo: ninguno", left + 18, top + 43, 220, 0xFFE8D8BA);
            drawClipped(graphics, "Habla con el Encargado de Contratos.", left + 18, top + 58, 220, 0xFFB8A889);
            drawClipped(graphics, "Sin comandos: clic derecho al aldeano.", left + 18, top + 71, 220, 0xFFB8A889);
            renderFooter(graphics, left, top);
            return;
        }

        int y = top + 39;
        graphics.m_280056_(this.f_96547_, "Contrato activo:", left + 18, y, 0xFFFFE0A3, false);
        // The translated description starts at left + 93, after the label, and is clipped to 140,
        // so it ends by left + 233, inside the left + 238 edge of the 220-wide rows.
        drawClipped(graphics, Component.m_237115_(packet.descriptionKey()).getString(), left + 93, y, 140, 0xFFE8F5D1);
        y += 17;

        graphics.m_280056_(this.f_96547_, "Progreso: " + packet.progress() + " / " + packet.target(), left + 18, y, 0xFFE8D8BA, false);
        renderProgressBar(graphics, left + 18, y + 11);
        y += 25;

        drawClipped(graphics, "Recompensa: " + packet.rewardCount() + "x " + packet.rewardName(), left + 18, y, 220, 0xFFCDEAC0);
        y += 13;
        graphics.m_280056_(this.f_96547_, "Reputación: +" + packet.reputationReward(), left + 18, y, 0xFFCDEAC0, false);
        y += 15;

        drawClipped(graphics, "Expira: día " + packet.expiresDay() + " (" + packet.daysLeft() + " días)", left + 18, y, 220, expirationColor());
        y += 13;
        drawClipped(graphics, "Aldea asociada: " + packet.villageName(), left + 18, y, 220, 0xFFE8D8BA);
        y += 13;
        drawClipped(graphics, "Emisor: " + packet.issuedBy(), left + 18, y, 150, 0xFFB8A889);
        // The issuer above is clipped to 150 rather than 220 because this label shares its row,
        // starting at left + PANEL_WIDTH - 94, which is left + 166.
        if (packet.guardFailed()) {
            graphics.m_280056_(this.f_96547_, "Protección fallida", left + PANEL_WIDTH - 94, y, 0xFFFF7777, false);
        }
        renderFooter(graphics, left, top);
    }

    private void renderProgressBar(GuiGraphics graphics, int x, int y) {
        graphics.m_280509_(x, y, x + BAR_WIDTH, y + 6, 0xFF070707);
        graphics.m_280509_(x + 1, y + 1, x + BAR_WIDTH - 1, y + 5, 0xFF4B3322);
        // Math.max(1, ...) keeps the divisor at least 1, so a zero target gives a finite ratio
        // instead of NaN. The ratio is clamped to 0..1 and scaled to the 178-pixel interior: 3 of
        // 4 gives 178 * 0.75 = 133.5, which rounds to 134, and 9 of 4 clamps to the full 178.
        int target = Math.max(1, packet.target());
        float progress = Math.max(0.0F, Math.min(1.0F, (float) packet.progress() / target));
        int fill = Math.round((BAR_WIDTH - 2) * progress);
        graphics.m_280509_(x + 1, y + 1, x + 1 + fill, y + 5, 0xFFD7A64A);
    }

    /**
     * There are three bands on daysLeft. Zero or below uses the same colour as the guard failure
     * label, exactly 1 uses a warning colour, and 2 or more uses the normal row colour.
     */
    private int expirationColor() {
        if (packet.daysLeft() <= 0L) {
            return 0xFFFF7777;
        }
        if (packet.daysLeft() <= 1L) {
            return 0xFFFFD36A;
        }
        return 0xFFE8D8BA;
    }

    private void renderFooter(GuiGraphics graphics, int left, int top) {
        graphics.m_280056_(this.f_96547_, "ESC cerrar", left + PANEL_WIDTH - 66, top + PANEL_HEIGHT - 18, 0xFF9FAFA8, false);
    }

    private void drawClipped(GuiGraphics graphics, String text, int x, int y, int maxWidth, int color) {
        graphics.m_280056_(this.f_96547_, clip(text, maxWidth), x, y, color, false);
    }

    private String clip(String text, int maxWidth) {
        // Text whose m_92895_ measure is within maxWidth is kept whole. Otherwise it is passed to
        // m_92834_ with maxWidth minus the measure of "..." (floored at 0), and "..." is appended.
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
