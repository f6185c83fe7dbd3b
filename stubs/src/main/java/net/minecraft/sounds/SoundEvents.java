// Stand-in for Minecraft: the sounds the mod plays.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent f_11991_ = new SoundEvent();

    private SoundEvents() {
    }
}
