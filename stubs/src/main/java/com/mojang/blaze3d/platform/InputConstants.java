// Stand-in for Minecraft: GLFW key codes (letters equal their ASCII codes).
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_B = 66;
    public static final int KEY_J = 74;
    public static final int KEY_P = 80;

    private InputConstants() {
    }
}
