// Stand-in for Minecraft: the server side's level.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import standin.WorldState;

public class ServerLevel extends Level {
    public ServerLevel(WorldState state) {
        super(state, false);
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        // Returns a new unmodifiable copy on each call, unlike Minecraft, which returns the
        // level's live player list.
        return super.m_6907_().stream().map(ServerPlayer.class::cast).toList();
    }

    /** Particles are not shown. */
    public void m_8767_(SimpleParticleType type, double x, double y, double z, int count, double xSpread, double ySpread, double zSpread, double speed) {
    }

    public DimensionDataStorage m_8895_() {
        return state().dataStorage;
    }
}
