// Stand-in for Minecraft: the client.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.world.phys.HitResult;
import standin.Console;

public class Minecraft {
    /** Scaled GUI size of the stand-in window. */
    public static final int GUI_WIDTH = 427;
    /**
     * The GUI size is fixed here at 427 by 240, while Minecraft takes it from the scaled window.
     */
    public static final int GUI_HEIGHT = 240;
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public HitResult f_91077_;
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    private final RenderBuffers renderBuffers = new RenderBuffers();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public void m_91152_(Screen screen) {
        this.f_91080_ = screen;
        if (screen != null) {
            screen.m_6575_(this, GUI_WIDTH, GUI_HEIGHT);
            Console.print("[screen] " + screen.m_96636_().getString());
        }
    }

    public RenderBuffers m_91269_() {
        return this.renderBuffers;
    }
}
