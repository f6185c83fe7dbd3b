// Stand-in for Minecraft: draws the GUI into an image at twice the GUI scale and keeps the strings drawn.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public static final int SCALE = 2;
    private final Graphics2D graphics;
    private final List<String> drawnStrings = new ArrayList<>();

    /**
     * This draws into an AWT image at twice the GUI scale, with a plain font and not through
     * Minecraft's render buffers.
     */
    public GuiGraphics(BufferedImage image) {
        this.graphics = image.createGraphics();
        this.graphics.scale(SCALE, SCALE);
        this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        this.graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
    }

    /** Stand-in helper: every string drawn so far, in order. */
    public List<String> drawnStrings() {
        return this.drawnStrings;
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        this.drawnStrings.add(text);
        // A colour without alpha is drawn opaque.
        int opaque = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
        if (shadow) {
            drawText(font, text, x + 1, y + 1, (opaque & 0xFCFCFC) >> 2 | opaque & 0xFF000000);
        }
        drawText(font, text, x, y, opaque);
        return x + font.m_92895_(text);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    private void drawText(Font font, String text, int x, int y, int color) {
        this.graphics.setColor(new Color(color, true));
        this.graphics.setFont(font.awtFont);
        // Eight is added because AWT draws text from its baseline, while Minecraft's y is the top
        // of the line.
        this.graphics.drawString(text, x, y + 8);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        this.graphics.setColor(new Color(color, true));
        this.graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** Draws the region (u, v, uWidth, vHeight) of a texture of textureWidth x textureHeight stretched over the rectangle. */
    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
            int uWidth, int vHeight, int textureWidth, int textureHeight) {
        BufferedImage image;
        try {
            // The texture is read again from the classpath assets folder on every call, unlike
            // Minecraft's loaded textures; a read error is rethrown as UncheckedIOException.
            image = ImageIO.read(Thread.currentThread().getContextClassLoader()
                    .getResource("assets/" + texture.m_135827_() + "/" + texture.m_135815_()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        float scaleX = (float) image.getWidth() / textureWidth;
        float scaleY = (float) image.getHeight() / textureHeight;
        this.graphics.drawImage(image, x, y, x + width, y + height, Math.round(u * scaleX), Math.round(v * scaleY),
                Math.round((u + uWidth) * scaleX), Math.round((v + vHeight) * scaleY), null);
    }
}
