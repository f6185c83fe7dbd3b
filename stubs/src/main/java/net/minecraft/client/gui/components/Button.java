// Stand-in for Minecraft: a labelled button.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button {
    private final Component message;
    private final OnPress onPress;
    private int x;
    private int y;
    private int width;
    /**
     * The size stays 0 until bounds are set, whereas Minecraft's builder defaults to 150 by 20.
     */
    private int height;

    protected Button(Component message, OnPress onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    public static Builder m_253074_(Component message, OnPress onPress) {
        return new Builder(new Button(message, onPress));
    }

    public void m_5691_() {
        this.onPress.m_93750_(this);
    }

    public Component m_6035_() {
        return this.message;
    }

    /**
     * Draws a black frame and a flat grey fill instead of Minecraft's button texture.
     */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280509_(this.x, this.y, this.x + this.width, this.y + this.height, 0xFF000000);
        graphics.m_280509_(this.x + 1, this.y + 1, this.x + this.width - 1, this.y + this.height - 1, 0xFF6F6F6F);
        Font font = Minecraft.m_91087_().f_91062_;
        int textX = this.x + (this.width - font.m_92895_(this.message.getString())) / 2;
        graphics.m_280614_(font, this.message, textX, this.y + (this.height - 8) / 2, 0xFFFFFFFF, true);
    }

    public interface OnPress {
        void m_93750_(Button button);
    }

    public static class Builder {
        private final Button button;

        Builder(Button button) {
            this.button = button;
        }

        public Builder m_252987_(int x, int y, int width, int height) {
            this.button.x = x;
            this.button.y = y;
            this.button.width = width;
            this.button.height = height;
            return this;
        }

        public Button m_253136_() {
            return this.button;
        }
    }
}
