/*
 * Moves a village's threat counter one step per call, or spends it on a raid: at level 3 or more
 * the raid runs, and security alone decides its outcome. Otherwise fear and security push the
 * counter up or down.
 */
package com.example.pueblovivo.village;

import net.minecraft.server.level.ServerLevel;

/**
 * Threat climbs from fear and weak defence; at 3 a raid comes and resets it to 1.
 */
public final class VillageThreatManager {
    private VillageThreatManager() {
    }

    public static void tick(ServerLevel level, VillageMemory village, long day) {
        if (village.threatLevel() >= 3) {
            village.setThreatLevel(1);
            // Security of 200 or more repels the raid at a cost of 30 security. Below 200 one
            // villager is lost, with population floored at zero, and fear rises by 80.
            if (village.security() >= 200) {
                village.addSecurity(-30);
                VillageChronicle.mark(village, day, VillageChronicle.FLAG_SURVIVED_RAID, "La aldea resistió una incursión.");
            } else {
                village.setPopulation(Math.max(0, village.population() - 1));
                village.addFear(80);
                VillageChronicle.mark(village, day, VillageChronicle.FLAG_VILLAGER_DEATH, "Un aldeano murió en una incursión.");
            }
            return;
        }
        // Threat holds steady when security is 250 to 299, or when fear is 400 or less and
        // security is under 300. For example, fear 450 and security 240 turn threat 2 into 3, and
        // the next call runs a raid.
        if (village.fear() > 400 && village.security() < 250) {
            village.setThreatLevel(village.threatLevel() + 1);
        } else if (village.security() >= 300) {
            village.setThreatLevel(Math.max(0, village.threatLevel() - 1));
        }
    }
}
