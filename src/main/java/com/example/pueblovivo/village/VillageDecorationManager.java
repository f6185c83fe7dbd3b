/*
 * Places small themed decorations near a village's center once the village is settled and doing
 * well. tick checks abandonment, population, a two-day cooldown and stat thresholds, then calls
 * placeIdentityDecoration, which picks a placer by specialization, trait and biome economy. Each
 * placer gets a position from randomSurface, writes blocks with m_7731_, and reports through
 * feedback, which plays a sound and particles only when something changed. Only a successful
 * placement makes tick record the day, raise prosperity and morale, add a chronicle entry and flag
 * the memory data, so a failed attempt is retried on the next call.
 */
package com.example.pueblovivo.village;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public final class VillageDecorationManager {
    /**
     * With a last decoration on day 10, a call on day 11 gives 1 < 2 and is skipped, while day 12
     * proceeds.
     */
    private static final int DECORATION_COOLDOWN_DAYS = 2;

    private VillageDecorationManager() {
    }

    public static void tick(ServerLevel level, VillageMemory village, long day) {
        if (village.abandoned() || village.population() <= 0) return;
        if (day - village.lastDecorationDay() < DECORATION_COOLDOWN_DAYS) return;
        // Requires prosperity of at least 220, morale of at least 160 and fear of at most 650.
        if (village.prosperity() < 220 || village.morale() < 160 || village.fear() > 650) return;

        boolean placed = placeIdentityDecoration(level, village);
        if (placed) {
            village.setLastDecorationDay(day);
            village.addProsperity(3);
            village.addMorale(2);
            VillageChronicle.add(village, day, "Los aldeanos decoraron la aldea según su identidad.");
            VillageMemoryManager.data(level).markDirtyNow();
        }
    }

    /**
     * The branches are checked in order and the first match wins, so specialization and trait
     * checks outrank biome economy; a DEFENSE village in a desert gets defensive placers. Inside
     * each branch, f_46441_.m_188499_() picks one of two placers.
     */
    private static boolean placeIdentityDecoration(ServerLevel level, VillageMemory village) {
        if (village.specialization() == VillageSpecialization.DEFENSE || village.trait() == VillageTrait.FRONTIER) {
            return level.f_46441_.m_188499_() ? placeDefensiveMarker(level, village) : placeStoneTorchPatch(level, village);
        }
        if (village.specialization() == VillageSpecialization.FOOD || village.trait() == VillageTrait.AGRICULTURAL) {
            return level.f_46441_.m_188499_() ? placeGardenTouch(level, village) : placeComposterCorner(level, village);
        }
        if (village.specialization() == VillageSpecialization.MINING || village.trait() == VillageTrait.MINING || village.biomeEconomy() == VillageBiomeEconomy.MOUNTAIN) {
            return level.f_46441_.m_188499_() ? placeStoneTorchPatch(level, village) : placePathPatch(level, village);
        }
        if (village.specialization() == VillageSpecialization.TRADE || village.trait() == VillageTrait.TRADING || village.trait() == VillageTrait.PROSPEROUS || village.biomeEconomy() == VillageBiomeEconomy.COASTAL) {
            return level.f_46441_.m_188499_() ? placeMarketBench(level, village) : placeLanternPost(level, village);
        }
        if (village.biomeEconomy() == VillageBiomeEconomy.DESERT || village.biomeEconomy() == VillageBiomeEconomy.SAVANNA) {
            return level.f_46441_.m_188499_() ? placeDryWellAccent(level, village) : placeFencePatch(level, village);
        }
        if (village.biomeEconomy() == VillageBiomeEconomy.TAIGA || village.biomeEconomy() == VillageBiomeEconomy.SNOWY) {
            return level.f_46441_.m_188499_() ? placeWarmLanternCluster(level, village) : placeBench(level, village);
        }
        if (village.trait() == VillageTrait.FEARFUL || village.biomeEconomy() == VillageBiomeEconomy.SWAMP) {
            return level.f_46441_.m_188499_() ? placeLanternPost(level, village) : placeFlowers(level, village);
        }

        // Rolls 0 to 3 map to the first four placers, and any other value falls to
        // placeGardenTouch.
        int roll = level.f_46441_.m_188503_(5);
        return switch (roll) {
            case 0 -> placePathPatch(level, village);
            case 1 -> placeFlowers(level, village);
            case 2 -> placeLanternPost(level, village);
            case 3 -> placeBench(level, village);
            default -> placeGardenTouch(level, village);
        };
    }

    /**
     * Tries replaceGround beneath each of the four horizontal neighbours of the center, and
     * succeeds if any one of them changed.
     */
    private static boolean placePathPatch(ServerLevel level, VillageMemory village) {
        BlockPos center = randomSurface(level, village, 18);
        boolean changed = false;
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos target = center.m_121945_(direction);
            if (replaceGround(level, target, Blocks.f_152481_)) changed = true;
        }
        return feedback(level, center, changed);
    }

    /**
     * Makes five attempts at offsets of draw minus 2 on each axis, so a draw of 4 gives +2. The
     * same spot can be drawn twice, and a spot is skipped when the check on it or on the block
     * below fails.
     */
    private static boolean placeFlowers(ServerLevel level, VillageMemory village) {
        BlockPos center = randomSurface(level, village, 18);
        Block[] flowers = {Blocks.f_50112_, Blocks.f_50111_, Blocks.f_50115_, Blocks.f_50120_};
        boolean changed = false;
        for (int i = 0; i < 5; i++) {
            BlockPos pos = center.m_7918_(level.f_46441_.m_188503_(5) - 2, 0, level.f_46441_.m_188503_(5) - 2);
            if (!level.m_8055_(pos).m_60795_() || !level.m_8055_(pos.m_7495_()).m_60804_(level, pos.m_7495_())) continue;
            level.m_7731_(pos, flowers[level.f_46441_.m_188503_(flowers.length)].m_49966_(), 3);
            changed = true;
        }
        return feedback(level, center, changed);
    }

    /**
     * Both the position and the block above must pass m_60795_ before anything is placed; the
     * upper block gets its f_153459_ property set to false.
     */
    private static boolean placeLanternPost(ServerLevel level, VillageMemory village) {
        BlockPos pos = randomSurface(level, village, 20);
        if (!level.m_8055_(pos).m_60795_() || !level.m_8055_(pos.m_7494_()).m_60795_()) return false;
        level.m_7731_(pos, Blocks.f_50132_.m_49966_(), 3);
        level.m_7731_(pos.m_7494_(), Blocks.f_50681_.m_49966_().m_61124_(LanternBlock.f_153459_, false), 3);
        return feedback(level, pos, true);
    }

    /**
     * Places two blocks side by side, at the position and its m_122029_ neighbour, and needs both
     * to pass first.
     */
    private static boolean placeBench(ServerLevel level, VillageMemory village) {
        BlockPos pos = randomSurface(level, village, 18);
        if (!level.m_8055_(pos).m_60795_() || !level.m_8055_(pos.m_122029_()).m_60795_()) return false;
        level.m_7731_(pos, Blocks.f_50398_.m_49966_(), 3);
        level.m_7731_(pos.m_122029_(), Blocks.f_50398_.m_49966_(), 3);
        return feedback(level, pos, true);
    }

    /**
     * Each of the three columns gets its lower block replaced one below the surface, but only when
     * that block is dirt or grass and the block above is air. Columns that fail are left alone.
     */
    private static boolean placeGardenTouch(ServerLevel level, VillageMemory village) {
        BlockPos center = randomSurface(level, village, 18);
        boolean changed = false;
        for (int x = 0; x < 3; x++) {
            BlockPos farmland = center.m_7918_(x, -1, 0);
            BlockPos crop = farmland.m_7494_();
            // && binds tighter than ||, so a column is skipped when the crop check fails or when
            // the lower block is neither of the two accepted blocks.
            if (!level.m_8055_(crop).m_60795_() || !level.m_8055_(farmland).m_60713_(Blocks.f_50493_) && !level.m_8055_(farmland).m_60713_(Blocks.f_50440_)) continue;
            level.m_7731_(farmland, Blocks.f_50093_.m_49966_(), 3);
            level.m_7731_(crop, Blocks.f_50092_.m_49966_(), 3);
            changed = true;
        }
        return feedback(level, center, changed);
    }

    /**
     * The center block is placed once the position passes, and each neighbour gets a block only if
     * its own checks pass. The result is true even when no neighbour was filled.
     */
    private static boolean placeComposterCorner(ServerLevel level, VillageMemory village) {
        BlockPos pos = randomSurface(level, village, 18);
        if (!level.m_8055_(pos).m_60795_()) return false;
        level.m_7731_(pos, Blocks.f_50715_.m_49966_(), 3);
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos fence = pos.m_121945_(direction);
            if (!level.m_8055_(fence).m_60795_() || !level.m_8055_(fence.m_7495_()).m_60804_(level, fence.m_7495_())) continue;
            level.m_7731_(fence, Blocks.f_50132_.m_49966_(), 3);
        }
        return feedback(level, pos, true);
    }

    /**
     * Replaces the ground under each qualifying neighbour and places a block at the center if it
     * and the block below pass. Either change alone counts as success.
     */
    private static boolean placeStoneTorchPatch(ServerLevel level, VillageMemory village) {
        BlockPos center = randomSurface(level, village, 18);
        boolean changed = false;
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos target = center.m_121945_(direction).m_7495_();
            if (!level.m_8055_(target).m_60713_(Blocks.f_50493_) && !level.m_8055_(target).m_60713_(Blocks.f_50440_)) continue;
            level.m_7731_(target, Blocks.f_50652_.m_49966_(), 3);
            changed = true;
        }
        if (level.m_8055_(center).m_60795_() && level.m_8055_(center.m_7495_()).m_60804_(level, center.m_7495_())) {
            level.m_7731_(center, Blocks.f_50081_.m_49966_(), 3);
            changed = true;
        }
        return feedback(level, center, changed);
    }

    /**
     * Same two-block checks as placeLanternPost, but stacks a different pair of blocks.
     */
    private static boolean placeDefensiveMarker(ServerLevel level, VillageMemory village) {
        BlockPos pos = randomSurface(level, village, 20);
        if (!level.m_8055_(pos).m_60795_() || !level.m_8055_(pos.m_7494_()).m_60795_()) return false;
        level.m_7731_(pos, Blocks.f_50274_.m_49966_(), 3);
        level.m_7731_(pos.m_7494_(), Blocks.f_50081_.m_49966_(), 3);
        return feedback(level, pos, true);
    }

    /**
     * The center and both of its side neighbours must pass, otherwise nothing is placed.
     */
    private static boolean placeMarketBench(ServerLevel level, VillageMemory village) {
        BlockPos center = randomSurface(level, village, 18);
        if (!level.m_8055_(center).m_60795_() || !level.m_8055_(center.m_122029_()).m_60795_() || !level.m_8055_(center.m_122024_()).m_60795_()) return false;
        level.m_7731_(center, Blocks.f_50398_.m_49966_(), 3);
        level.m_7731_(center.m_122029_(), Blocks.f_50398_.m_49966_(), 3);
        level.m_7731_(center.m_122024_(), Blocks.f_50618_.m_49966_(), 3);
        return feedback(level, center, true);
    }

    /**
     * The lower block is placed once the position passes; the upper one only when the block above
     * also passes.
     */
    private static boolean placeDryWellAccent(ServerLevel level, VillageMemory village) {
        BlockPos pos = randomSurface(level, village, 18);
        if (!level.m_8055_(pos).m_60795_()) return false;
        level.m_7731_(pos, Blocks.f_50062_.m_49966_(), 3);
        if (level.m_8055_(pos.m_7494_()).m_60795_()) level.m_7731_(pos.m_7494_(), Blocks.f_50132_.m_49966_(), 3);
        return feedback(level, pos, true);
    }

    /**
     * Checks four positions at x offsets 0 to 3 from the center, each on its own, and succeeds if
     * at least one was filled.
     */
    private static boolean placeFencePatch(ServerLevel level, VillageMemory village) {
        BlockPos center = randomSurface(level, village, 18);
        boolean changed = false;
        for (int i = 0; i < 4; i++) {
            BlockPos pos = center.m_7918_(i, 0, 0);
            if (!level.m_8055_(pos).m_60795_() || !level.m_8055_(pos.m_7495_()).m_60804_(level, pos.m_7495_())) continue;
            level.m_7731_(pos, Blocks.f_50132_.m_49966_(), 3);
            changed = true;
        }
        return feedback(level, center, changed);
    }

    /**
     * Only the base position is checked before the base and the block above are written; the
     * surrounding blocks are placed only at neighbours whose checks pass.
     */
    private static boolean placeWarmLanternCluster(ServerLevel level, VillageMemory village) {
        BlockPos pos = randomSurface(level, village, 18);
        if (!level.m_8055_(pos).m_60795_()) return false;
        level.m_7731_(pos, Blocks.f_50479_.m_49966_(), 3);
        level.m_7731_(pos.m_7494_(), Blocks.f_50681_.m_49966_().m_61124_(LanternBlock.f_153459_, false), 3);
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos log = pos.m_121945_(direction);
            if (!level.m_8055_(log).m_60795_() || !level.m_8055_(log.m_7495_()).m_60804_(level, log.m_7495_())) continue;
            level.m_7731_(log, Blocks.f_50399_.m_49966_(), 3);
        }
        return feedback(level, pos, true);
    }

    /**
     * Accepts only the three listed block types below pos, and reports whether it replaced one.
     */
    private static boolean replaceGround(ServerLevel level, BlockPos pos, Block block) {
        BlockPos ground = pos.m_7495_();
        BlockState state = level.m_8055_(ground);
        if (!state.m_60713_(Blocks.f_50493_) && !state.m_60713_(Blocks.f_50440_) && !state.m_60713_(Blocks.f_50546_)) return false;
        level.m_7731_(ground, block.m_49966_(), 3);
        return true;
    }

    /**
     * With radius 18 each axis draws over 37 values: a draw of 0 gives center minus 18 and a draw
     * of 36 gives center plus 18. The y value is then taken from m_5452_ on the
     * MOTION_BLOCKING_NO_LEAVES heightmap.
     */
    private static BlockPos randomSurface(ServerLevel level, VillageMemory village, int radius) {
        int x = village.center().m_123341_() + level.f_46441_.m_188503_(radius * 2 + 1) - radius;
        int z = village.center().m_123343_() + level.f_46441_.m_188503_(radius * 2 + 1) - radius;
        return level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, village.center().m_123342_(), z));
    }

    /**
     * Returns changed unchanged, so placers can chain through it. The sound and particles play
     * only on success, centred on the block at x + 0.5, y + 0.9 and z + 0.5.
     */
    private static boolean feedback(ServerLevel level, BlockPos pos, boolean changed) {
        if (!changed) return false;
        level.m_5594_(null, pos, SoundEvents.f_11991_, SoundSource.BLOCKS, 0.25F, 1.2F);
        level.m_8767_(ParticleTypes.f_123748_, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.9D, pos.m_123343_() + 0.5D, 3, 0.35D, 0.2D, 0.35D, 0.0D);
        return true;
    }
}
