package com.example.pueblovivo.village;

import net.minecraft.server.level.ServerLevel;

/**
 * A new family arrives when there is room, food and morale, at most once every few days.
 */
public final class VillageVisitorManager {
    private VillageVisitorManager() {
    }

    public static void tick(ServerLevel level, VillageMemory village, long day) {
        if (!village.populationGrowthUnlocked() || village.bedCount() <= village.population()) return;
        if (village.morale() < 200 || village.food() < 200) return;
        // After a family on day 10, the next one can come on day 14 at the earliest.
        if (village.lastFamilyDay() > 0 && day - village.lastFamilyDay() <= 3) return;
        village.setPopulation(village.population() + 1);
        village.addTrust(10);
        VillageChronicle.mark(village, day, VillageChronicle.FLAG_FAMILY_ARRIVED, "Llegó una nueva familia a la aldea.");
    }
}
