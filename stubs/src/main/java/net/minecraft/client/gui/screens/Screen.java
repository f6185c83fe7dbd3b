// Stand-in for Minecraft: a GUI screen holding buttons.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    private final List<Button> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public Component m_96636_() {
        return this.f_96539_;
    }

    public void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_232761_();
    }

    protected void m_7856_() {
    }

    protected void m_232761_() {
        this.widgets.clear();
        m_7856_();
    }

    protected <T extends Button> T m_142416_(T widget) {
        this.widgets.add(widget);
        return widget;
    }

    public List<Button> m_6702_() {
        return this.widgets;
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Button widget : this.widgets) {
            widget.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
    }

    public void m_280273_(GuiGraphics graphics) {
        // Draws one flat colour, where Minecraft shades down to a darker bottom in a world and
        // uses a dirt backdrop when no world is loaded.
        graphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xC0101010);
    }

    public boolean m_7043_() {
        return true;
    }

    public void m_7379_() {
        this.f_96541_.m_91152_(null);
    }
}
