// Stand-in for Minecraft: the one world the server and client levels share.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class WorldState {
    /** The blocks set; every other position is the flat ground (see Level.m_8055_). */
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    /** Every entity of both levels, players included (a player joins when made). */
    public final List<Entity> entities = new ArrayList<>();
    public final RegistryAccess registryAccess = new RegistryAccess();
    public final DimensionDataStorage dataStorage = new DimensionDataStorage();
    public final RandomSource random;
    public long dayTime;
    public long gameTime;
    public String biome = "minecraft:plains";

    public WorldState() {
        this(1L);
    }

    public WorldState(long seed) {
        this.random = RandomSource.m_216335_(seed);
    }
}
