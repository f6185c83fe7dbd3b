// Stand-in for Minecraft: a sound (sounds are not played).
package net.minecraft.sounds;

public class SoundEvent {
}
