// Stand-in for Minecraft: the GUI font, measured as GuiGraphics draws it (a plain sans-serif font).
package net.minecraft.client.gui;

import java.awt.font.FontRenderContext;

public class Font {
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);
    final java.awt.Font awtFont = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 9);
    public final int f_92710_ = 9;

    public int m_92895_(String text) {
        return (int) Math.ceil(this.awtFont.getStringBounds(text, CONTEXT).getWidth());
    }

    /** The longest start of the text that fits in maxWidth. */
    public String m_92834_(String text, int maxWidth) {
        int length = 0;
        while (length < text.length() && m_92895_(text.substring(0, length + 1)) <= maxWidth) {
            length++;
        }
        return text.substring(0, length);
    }
}
