/*
 * For every stored village, when village events are enabled in the config, runs the emergency,
 * dynamic event, threat, repair, decoration and visitor steps in that fixed order. It then applies
 * periodic trust and fear adjustments and finally calls m_77762_ on the shared data.
 */
package com.example.pueblovivo.village;

import com.example.pueblovivo.config.PuebloConfig;

import net.minecraft.server.level.ServerLevel;

public final class VillageEventManager {
    private VillageEventManager() {
    }

    public static void tick(ServerLevel level, long day) {
        if (!PuebloConfig.enableVillageEvents.get()) {
            return;
        }
        VillageMemoryData data = VillageMemoryData.get(level);
        for (VillageMemory village : data.all()) {
            // The emergency step runs before evaluate, so an urgent event it sets blocks evaluate
            // from choosing another one in the same pass.
            VillageEmergencyManager.tick(level, village, day);
            VillageDynamicEvents.evaluate(village, day);
            VillageThreatManager.tick(level, village, day);
            VillageRepairManager.tick(level, village, day);
            VillageDecorationManager.tick(level, village, day);
            VillageVisitorManager.tick(level, village, day);

            // Runs only on days divisible by 7, such as 7 and 14.
            if (village.trust() > 650 && village.prosperity() > 500 && day % 7 == 0) {
                village.setEmergency(false);
                village.addProsperity(8);
                village.addTrust(5);
            }
            // Applies when the level's m_46467_ value is a multiple of 4.
            if (village.fear() > 600 && level.m_46467_() % 4L == 0L) {
                village.addTrust(-2);
            }
        }
        data.m_77762_();
    }
}
