/*
 * Shows one VillagePanelPacket as pages of wrapped, coloured text above a grid of action buttons.
 * m_7856_ rebuilds the lines and places project and specialization buttons two per row above the
 * footer. It then sizes the pages from the height that is left, and m_88315_ draws the current
 * page over the wood panel. Project buttons close the screen and start
 * ProjectPlacementPreviewRenderer, while specialization buttons send a spec: request. After setup
 * only page changes, through the < and > buttons.
 */
package com.example.pueblovivo.client;

import com.example.pueblovivo.network.PanelRequestPacket;
import com.example.pueblovivo.network.PuebloNetwork;
import com.example.pueblovivo.network.VillagePanelPacket;
import com.example.pueblovivo.village.VillageAge;
import com.example.pueblovivo.village.VillageBlueprint;
import com.example.pueblovivo.village.VillageSpecialization;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Read-only view of one village snapshot, split into pages of text lines, with a button for each
 * unlocked project type (walls are marked with the torch) and, while the village has none, one
 * for each specialization.
 */
@OnlyIn(Dist.CLIENT)
public class VillagePanelScreen extends Screen {
    private static final ResourceLocation TEXTURE = new ResourceLocation("pueblovivo", "textures/gui/contracts_panel.png");
    private static final int PANEL_WIDTH = 300;
    private static final int PANEL_HEIGHT = 220;
    /**
     * Text column width is 300 - 36 = 264, so text drawn at left + 18 ends 18 pixels short of the
     * right edge.
     */
    private static final int TEXT_WIDTH = PANEL_WIDTH - 36;
    private static final int TEXT_TOP = 32;
    private static final int LINE_HEIGHT = 11;
    /**
     * addActionButton puts index % 2 in the column and index / 2 in the row.
     */
    private static final int BUTTON_COLUMNS = 2;

    private final VillagePanelPacket packet;
    private final List<Line> lines = new ArrayList<>();
    private int linesPerPage = 1;
    private int pageCount = 1;
    private int page;

    public VillagePanelScreen(VillagePanelPacket packet) {
        super(Component.m_237113_("Panel de Aldea"));
        this.packet = packet;
    }

    @Override
    protected void m_7856_() {
        // left and top put the 300 by 220 panel midway in f_96543_ by f_96544_. m_88315_ repeats
        // the same sums, so the buttons and the drawing agree.
        int left = (this.f_96543_ - PANEL_WIDTH) / 2;
        int top = (this.f_96544_ - PANEL_HEIGHT) / 2;
        this.lines.clear();
        if (packet.hasVillage()) {
            addVillageLines();
        } else {
            this.lines.add(new Line("Aldea cercana: ninguna registrada", 0xFFE8D8BA));
            this.lines.add(new Line("Pulsa B cerca de una aldea para registrarla.", 0xFFB8A889));
        }

        // The list is copied, so removing wall_line leaves the packet's list untouched; wall_line
        // gets no button in this grid.
        List<String> projectTypes = new ArrayList<>(packet.unlockedProjectIds());
        projectTypes.remove("wall_line");
        List<VillageSpecialization> specializations = new ArrayList<>();
        // Specialization buttons appear only for a shown village whose label equals NONE's label,
        // with one button for each other constant.
        if (packet.hasVillage() && VillageSpecialization.NONE.label().equals(packet.specializationLabel())) {
            for (VillageSpecialization specialization : VillageSpecialization.values()) {
                if (specialization != VillageSpecialization.NONE) {
                    specializations.add(specialization);
                }
            }
        }
        // The action buttons fill rows of two above the footer; the text gets the space left.
        int rows = (projectTypes.size() + specializations.size() + BUTTON_COLUMNS - 1) / BUTTON_COLUMNS;
        // rows is the ceiling of the button count over two: 3 project types give (3 + 1) / 2 = 2
        // rows, which puts buttonTop at top + 220 - 26 - 32 = top + 162.
        int buttonTop = top + PANEL_HEIGHT - 26 - rows * 16;
        int index = 0;
        for (String type : projectTypes) {
            String label = VillageBlueprint.byProjectType(type).label();
            // The screen closes before the placement preview starts, and the lambda keeps this
            // type and label.
            addActionButton(left, buttonTop, index++, label, button -> {
                m_7379_();
                ProjectPlacementPreviewRenderer.start(type, label);
            });
        }
        for (VillageSpecialization specialization : specializations) {
            // Sends the enum name(), not the label, after spec:. PanelRequestPacket strips that
            // prefix before passing the name on, and this screen stays open.
            addActionButton(left, buttonTop, index++, specialization.label(),
                    button -> PuebloNetwork.sendToServer(new PanelRequestPacket("spec:" + specialization.name())));
        }

        // Text fills the space from TEXT_TOP down to 4 pixels above the buttons: with no buttons,
        // (194 - 4 - 32) / 11 = 14 lines; with 2 rows, (162 - 36) / 11 = 11.
        this.linesPerPage = Math.max(1, (buttonTop - 4 - top - TEXT_TOP) / LINE_HEIGHT);
        // Ceiling division: for example, 30 lines at 14 per page give (30 + 13) / 14 = 3 pages.
        this.pageCount = Math.max(1, (this.lines.size() + this.linesPerPage - 1) / this.linesPerPage);
        // Page buttons exist only when there is more than one page, and they wrap: < on page 0 of
        // 3 goes to (0 + 3 - 1) % 3 = 2, and > on the last page returns to 0.
        if (this.pageCount > 1) {
            int y = top + PANEL_HEIGHT - 22;
            this.m_142416_(Button.m_253074_(Component.m_237113_("<"), button -> this.page = (this.page + this.pageCount - 1) % this.pageCount)
                    .m_252987_(left + 18, y, 20, 14).m_253136_());
            this.m_142416_(Button.m_253074_(Component.m_237113_(">"), button -> this.page = (this.page + 1) % this.pageCount)
                    .m_252987_(left + 78, y, 20, 14).m_253136_());
        }
    }

    private void addActionButton(int left, int buttonTop, int index, String label, Button.OnPress onPress) {
        // Columns are 136 apart, starting at left + 18, so index 3 lands at x = left + 154 in row
        // 1, at y = buttonTop + 16.
        int x = left + 18 + index % BUTTON_COLUMNS * 136;
        int y = buttonTop + index / BUTTON_COLUMNS * 16;
        this.m_142416_(Button.m_253074_(Component.m_237113_(label), onPress).m_252987_(x, y, 128, 14).m_253136_());
    }

    private void addVillageLines() {
        addWrapped(packet.villageName(), 0xFFE8F5D1);
        // The age label comes from the clamped stage while the raw stage number stays in brackets,
        // so stage 7 reads Ciudad (etapa 7).
        addWrapped("Edad: " + VillageAge.fromStage(packet.stage()).label() + " (etapa " + packet.stage() + ")", 0xFFE8D8BA);
        addWrapped("Distancia: " + packet.distance() + " bloques   Radio: " + packet.radius(), 0xFFE8D8BA);
        if (packet.emergency()) {
            addWrapped("¡Aldea en emergencia!", 0xFFFF7777);
        }
        if (packet.abandoned()) {
            addWrapped("Aldea abandonada", 0xFFFF7777);
        }
        // stat prints name: value/max, for example Comida: 40/100, and two stats share each line.
        addWrapped(stat("Comida", packet.food(), packet.maxFood()) + "   " + stat("Seguridad", packet.security(), packet.maxSecurity()), 0xFFE8D8BA);
        addWrapped(stat("Prosperidad", packet.prosperity(), packet.maxProsperity()) + "   " + stat("Miedo", packet.fear(), packet.maxFear()), 0xFFE8D8BA);
        addWrapped(stat("Confianza", packet.trust(), packet.maxTrust()) + "   " + stat("Moral", packet.morale(), packet.maxMorale()), 0xFFE8D8BA);
        addWrapped("Población: " + packet.population() + "   Gólems: " + packet.golems() + "   Camas: " + packet.beds(), 0xFFE8D8BA);
        addWrapped("Amenaza: " + packet.threatLevel(), packet.threatLevel() > 0 ? 0xFFFFD36A : 0xFFE8D8BA);
        addWrapped("Proyectos activos: " + packet.activeProjects() + "   Completados: " + packet.completedProjects(), 0xFFE8D8BA);

        addWrapped("Depósito: " + packet.depositLabel(), 0xFFFFE0A3);
        addWrapped("Piedra: " + packet.cobblestoneStored() + "   Ladrillos: " + packet.stoneBricksStored() + "   Madera: " + packet.woodStored(), 0xFFB8C8B0);
        addWrapped("Comida: " + packet.foodStored() + "   Hierro: " + packet.ironStored() + "   Antorchas: " + packet.torchesStored(), 0xFFB8C8B0);
        addWrapped("Herramientas: " + packet.toolsStored() + "   Esmeraldas: " + packet.emeraldsStored(), 0xFFB8C8B0);

        addWrapped("Evento: " + packet.activeEventTitle(), 0xFFFFD36A);
        addWrapped("Objetivo: " + packet.activeEventObjective(), 0xFFB8A889);
        addWrapped("Rasgo: " + packet.traitLabel(), 0xFFFFE0A3);
        addWrapped(packet.traitDescription(), 0xFFB8A889);
        addWrapped("Economía: " + packet.biomeEconomyLabel(), 0xFFFFE0A3);
        addWrapped(packet.biomeEconomyDescription(), 0xFFB8A889);
        addWrapped("Especialización: " + packet.specializationLabel(), 0xFFFFE0A3);
        addWrapped(packet.specializationDescription(), 0xFFB8A889);
        // Uses the same label check as the specialization buttons in m_7856_, so the hint and the
        // buttons appear together.
        if (VillageSpecialization.NONE.label().equals(packet.specializationLabel())) {
            addWrapped("Elige una especialización con los botones.", 0xFFCDEAC0);
        }

        addSection("Planos:", packet.blueprintLines());
        addSection("Siguiente edad:", packet.ageRequirementLines());
        addWrapped(packet.nextAgeHint(), 0xFFCDEAC0);
        addSection("Crónica:", packet.chronicleEntries());
    }

    private void addSection(String heading, List<String> entries) {
        addWrapped(heading, 0xFFFFE0A3);
        for (String entry : entries) {
            addWrapped(entry, 0xFFE8D8BA);
        }
    }

    private static String stat(String name, int value, int max) {
        return name + ": " + value + "/" + max;
    }

    /**
     * Splits text into lines no wider than TEXT_WIDTH, breaking at the last space that fits.
     */
    private void addWrapped(String text, int color) {
        String rest = text;
        // Loops while m_92895_ of the remainder exceeds TEXT_WIDTH. The final piece is added after
        // the loop, so each call adds at least one line.
        while (this.f_96547_.m_92895_(rest) > TEXT_WIDTH) {
            String part = this.f_96547_.m_92834_(rest, TEXT_WIDTH);
            // The fitting prefix is cut back to its last space when that space is past index 0;
            // for example, Objetivo: defender la al becomes Objetivo: defender la. With no such
            // space, the word is split.
            int space = part.lastIndexOf(' ');
            if (space > 0) {
                part = part.substring(0, space);
            }
            this.lines.add(new Line(part, color));
            // The remainder starts at the cut and is trimmed, so the next line does not begin with
            // a space.
            rest = rest.substring(part.length()).trim();
        }
        this.lines.add(new Line(rest, color));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        int left = (this.f_96543_ - PANEL_WIDTH) / 2;
        int top = (this.f_96544_ - PANEL_HEIGHT) / 2;
        WoodPanelRenderer.render(graphics, left, top, PANEL_WIDTH, PANEL_HEIGHT, TEXTURE);
        graphics.m_280614_(this.f_96547_, this.f_96539_, left + 18, top + 14, 0xFFFFE0A3, false);
        // first is the page's top line. The loop stops at the end of the page or of the list, so
        // the last page may be short.
        int first = this.page * this.linesPerPage;
        for (int i = first; i < Math.min(this.lines.size(), first + this.linesPerPage); i++) {
            Line line = this.lines.get(i);
            graphics.m_280056_(this.f_96547_, line.text(), left + 18, top + TEXT_TOP + (i - first) * LINE_HEIGHT, line.color(), false);
        }
        if (this.pageCount > 1) {
            graphics.m_280056_(this.f_96547_, (this.page + 1) + "/" + this.pageCount, left + 46, top + PANEL_HEIGHT - 19, 0xFF9FAFA8, false);
        }
        graphics.m_280056_(this.f_96547_, "ESC cerrar", left + PANEL_WIDTH - 66, top + PANEL_HEIGHT - 18, 0xFF9FAFA8, false);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    private record Line(String text, int color) {
    }
}
