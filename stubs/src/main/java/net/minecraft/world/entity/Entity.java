// Stand-in for Minecraft: something that lives in a level at a position.
package net.minecraft.world.entity;

import java.util.Locale;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final Level level;
    private final UUID uuid;
    private final CompoundTag persistentData = new CompoundTag();
    private Vec3 position = new Vec3(0, 0, 0);
    private Component customName;
    private boolean shiftKeyDown;

    public Entity(Level level) {
        this(level, UUID.randomUUID());
    }

    protected Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    public UUID m_20148_() {
        return this.uuid;
    }

    public Level m_9236_() {
        return this.level;
    }

    public void m_6034_(double x, double y, double z) {
        // Only the position is stored, while Minecraft also moves the bounding box and the cached
        // block position.
        this.position = new Vec3(x, y, z);
    }

    public Vec3 m_20182_() {
        return this.position;
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(this.position.f_82479_), (int) Math.floor(this.position.f_82480_), (int) Math.floor(this.position.f_82481_));
    }

    public void m_6593_(Component name) {
        this.customName = name;
    }

    public Component m_7770_() {
        return this.customName;
    }

    public boolean m_8077_() {
        return this.customName != null;
    }

    /** The custom name, else the type's name ("entity.minecraft.iron_golem" for IronGolem). */
    public Component m_7755_() {
        if (this.customName != null) return this.customName;
        return Component.m_237115_("entity.minecraft." + getClass().getSimpleName().replaceAll("(?<=[a-z])(?=[A-Z])", "_").toLowerCase(Locale.ROOT));
    }

    public boolean m_6144_() {
        return this.shiftKeyDown;
    }

    public void m_20260_(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public CompoundTag getPersistentData() {
        return this.persistentData;
    }
}
