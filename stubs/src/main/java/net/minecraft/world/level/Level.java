// Stand-in for Minecraft: a level; the server and client levels share one WorldState.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import standin.WorldState;

public class Level {
    public final RandomSource f_46441_;
    private final WorldState state;
    private final boolean clientSide;

    public Level(WorldState state, boolean clientSide) {
        this.state = state;
        this.clientSide = clientSide;
        this.f_46441_ = state.random;
    }

    public WorldState state() {
        return this.state;
    }

    public boolean m_5776_() {
        return this.clientSide;
    }

    public long m_46468_() {
        return this.state.dayTime;
    }

    public long m_46467_() {
        return this.state.gameTime;
    }

    /** A block set in the world, else the flat ground: dirt below y 63, grass at 63, air above. */
    public BlockState m_8055_(BlockPos pos) {
        BlockState set = this.state.blocks.get(pos);
        if (set != null) return set;
        int y = pos.m_123342_();
        return (y < 63 ? Blocks.f_50493_ : y == 63 ? Blocks.f_50440_ : Blocks.f_50016_).m_49966_();
    }

    /** A chest gets a chest block entity (kept while a chest stays there); any other block removes it. */
    public boolean m_7731_(BlockPos pos, BlockState blockState, int flags) {
        this.state.blocks.put(pos, blockState);
        if (blockState.m_60713_(Blocks.f_50087_)) {
            this.state.blockEntities.putIfAbsent(pos, new ChestBlockEntity());
        } else {
            this.state.blockEntities.remove(pos);
        }
        // The flags are ignored and the result is always true, while Minecraft returns false
        // outside the build height or when the state is unchanged.
        return true;
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return this.state.blockEntities.get(pos);
    }

    /** The first free position above the highest solid block of the column. */
    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        // The heightmap type is ignored.
        int top = 63;
        for (BlockPos set : this.state.blocks.keySet()) {
            if (set.m_123341_() == pos.m_123341_() && set.m_123343_() == pos.m_123343_()) top = Math.max(top, set.m_123342_());
        }
        BlockPos column = new BlockPos(pos.m_123341_(), top, pos.m_123343_());
        while (!m_8055_(column).m_60804_(this, column)) column = column.m_7495_();
        return column.m_7494_();
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public boolean m_7967_(Entity entity) {
        // Adding an entity twice lists it twice, while Minecraft refuses an existing UUID and
        // returns false.
        this.state.entities.add(entity);
        return true;
    }

    /** This level's entities of that class whose position lies in the box. */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        // Only the entity's position point is tested, inclusive at both ends, while Minecraft
        // tests whether its bounding box intersects the box.
        return this.state.entities.stream()
                .filter(entity -> entity.m_9236_() == this && type.isInstance(entity) && inside(box, entity.m_20182_()))
                .map(type::cast)
                .collect(Collectors.toCollection(ArrayList::new));
    }

    public List<? extends Player> m_6907_() {
        return this.state.entities.stream().filter(entity -> entity.m_9236_() == this && entity instanceof Player).map(Player.class::cast).toList();
    }

    public Player m_46003_(UUID id) {
        for (Player player : m_6907_()) {
            if (player.m_20148_().equals(id)) return player;
        }
        return null;
    }

    public Holder<Biome> m_204166_(BlockPos pos) {
        // Every position has the same biome here.
        Biome biome = m_9598_().m_175515_(Registries.f_256952_).getOrRegister(new ResourceLocation(this.state.biome), Biome::new);
        return () -> biome;
    }

    public RegistryAccess m_9598_() {
        return this.state.registryAccess;
    }

    private static boolean inside(AABB box, Vec3 position) {
        return position.f_82479_ >= box.f_82288_ && position.f_82479_ <= box.f_82291_
                && position.f_82480_ >= box.f_82289_ && position.f_82480_ <= box.f_82292_
                && position.f_82481_ >= box.f_82290_ && position.f_82481_ <= box.f_82293_;
    }
}
