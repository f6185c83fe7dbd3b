package com.example.pueblovivo.village;

import com.example.pueblovivo.village.project.VillageProject;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * A village in emergency with a storage and no unfinished project opens one repair project.
 */
public final class VillageRepairManager {
    private VillageRepairManager() {
    }

    public static void tick(ServerLevel level, VillageMemory village, long day) {
        if (!village.emergency() || village.storagePos() == null) return;
        for (VillageProject project : village.projects()) {
            if (!project.completed()) return;
        }
        String type = village.fear() > 450 ? VillageProject.TYPE_REPAIR_TORCHES
                : village.morale() < 150 ? VillageProject.TYPE_REPAIR_PATH : VillageProject.TYPE_REPAIR_HOUSE;
        // Four blocks off the centre on both axes, on the surface.
        BlockPos start = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, village.center().m_7918_(4, 0, 4));
        VillageProject project = new VillageProject(UUID.randomUUID().toString(), village.villageId(), type, start, start);
        project.setDeposit(village.storagePos());
        village.projects().add(project);
        VillageChronicle.add(village, day, "Los aldeanos empezaron una obra de reparación.");
    }
}
