/*
 * Applies stat changes to a village for each chronicle flag marked within its window, using
 * VillageChronicle.happenedWithin; the windows run from three to seven days. Several effects can
 * stack in one call, and the changes are applied on every call.
 */
package com.example.pueblovivo.village;

public final class VillageChronicleEffects {
    private VillageChronicleEffects() {
    }

    /**
     * A raid marked on day 10 adds 5 morale and 2 security on each call for days 10 through 15,
     * because the difference 0 to 5 is within 5.
     */
    public static void applyDaily(VillageMemory village, long day) {
        if (VillageChronicle.happenedWithin(village, VillageChronicle.FLAG_SURVIVED_RAID, day, 5)) {
            village.addMorale(5);
            village.addSecurity(2);
        }
        if (VillageChronicle.happenedWithin(village, VillageChronicle.FLAG_VILLAGER_DEATH, day, 4)) {
            village.addTrust(-4);
            village.addMorale(-5);
            village.addFear(3);
        }
        if (VillageChronicle.happenedWithin(village, VillageChronicle.FLAG_FAMILY_ARRIVED, day, 6)) {
            village.addTrust(2);
            village.addMorale(4);
            village.addProsperity(2);
        }
        if (VillageChronicle.happenedWithin(village, VillageChronicle.FLAG_FIRST_WALL, day, 7)) {
            village.addSecurity(3);
            village.reduceFear(2);
        }
        if (VillageChronicle.happenedWithin(village, VillageChronicle.FLAG_EMERGENCY_RECOVERED, day, 3)) {
            village.addMorale(6);
            village.addTrust(2);
        }
    }
}
