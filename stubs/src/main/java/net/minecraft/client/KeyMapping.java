// Stand-in for Minecraft: a key binding counting its clicks.
package net.minecraft.client;

public class KeyMapping {
    private final int keyCode;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this.keyCode = keyCode;
    }

    public boolean m_90859_() {
        if (this.clickCount == 0) {
            return false;
        }
        this.clickCount--;
        return true;
    }

    /** Stand-in helper: the bound GLFW key code. */
    public int keyCode() {
        return this.keyCode;
    }

    /** Stand-in helper: one press of the key. */
    public void click() {
        this.clickCount++;
    }
}
