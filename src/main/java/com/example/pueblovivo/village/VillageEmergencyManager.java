/*
 * Runs one emergency step per village. strongestCause picks the first critical condition in
 * priority order. With no cause, the village may leave emergency. With a cause, it sets the flag,
 * makes sure an urgent event is active and announces the change only on entry. It then applies
 * daily pressure at most once per day, tracked through lastEmergencyDay. The active event id it
 * sets is the same one VillageDynamicEvents reads and clears.
 */
package com.example.pueblovivo.village;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public final class VillageEmergencyManager {
    /**
     * Food, security and morale are critical below their limits; fear is critical above its limit.
     */
    private static final int CRITICAL_FOOD = 120;
    private static final int CRITICAL_SECURITY = 130;
    private static final int CRITICAL_MORALE = 120;
    private static final int CRITICAL_FEAR = 720;

    private VillageEmergencyManager() {
    }

    public static void tick(ServerLevel level, VillageMemory village, long day) {
        EmergencyCause cause = strongestCause(village);
        if (cause == EmergencyCause.NONE) {
            maybeRecover(village, day);
            return;
        }

        // The flag is read before it is set, so the chronicle entry and the chat notice happen
        // only on the transition into emergency.
        boolean wasEmergency = village.emergency();
        village.setEmergency(true);
        ensureUrgentEvent(village, cause, day);

        if (!wasEmergency) {
            VillageChronicle.add(village, day, "La aldea entr\u00f3 en emergencia: " + cause.label + ".");
            notifyPlayers(level, village, "[Pueblo Vivo] Emergencia en " + shortId(village) + ": " + cause.label + ".");
        }

        // Repeated ticks on the same day apply pressure only once; day 5 ticked many times gets
        // one pressure pass.
        if (village.lastEmergencyDay() >= day) {
            return;
        }

        applyDailyPressure(level, village, cause, day);
        village.setLastEmergencyDay(day);
    }

    private static EmergencyCause strongestCause(VillageMemory village) {
        // Population is checked first, so a village with no population reports NO_POPULATION even
        // when its food is also critical. Low security only counts from stage 1.
        if (village.population() <= 0) {
            return EmergencyCause.NO_POPULATION;
        }
        if (village.food() < CRITICAL_FOOD) {
            return EmergencyCause.LOW_FOOD;
        }
        if (village.security() < CRITICAL_SECURITY && village.stage() >= 1) {
            return EmergencyCause.LOW_SECURITY;
        }
        if (village.morale() < CRITICAL_MORALE) {
            return EmergencyCause.LOW_MORALE;
        }
        if (village.fear() > CRITICAL_FEAR) {
            return EmergencyCause.HIGH_FEAR;
        }
        return EmergencyCause.NONE;
    }

    private static void ensureUrgentEvent(VillageMemory village, EmergencyCause cause, long day) {
        // An existing event is never replaced. NO_POPULATION maps to no event, so none is created
        // for it.
        if (!village.activeEvent().isBlank()) {
            return;
        }
        VillageDynamicEvent urgent = switch (cause) {
            case LOW_FOOD -> VillageDynamicEvent.LOW_PANTRY;
            case LOW_SECURITY -> VillageDynamicEvent.PILLAGER_RUMORS;
            case LOW_MORALE, HIGH_FEAR -> VillageDynamicEvent.NIGHT_FEAR;
            default -> null;
        };
        if (urgent != null) {
            village.setActiveEvent(urgent.id(), day);
        }
    }

    private static void applyDailyPressure(ServerLevel level, VillageMemory village, EmergencyCause cause, long day) {
        // These base penalties apply for every cause before the cause-specific ones.
        village.addMorale(-18);
        village.addTrust(-5);
        village.addProsperity(-6);

        switch (cause) {
            case LOW_FOOD -> {
                village.addFood(-20);
                village.addFear(12);
            }
            case LOW_SECURITY -> {
                village.addSecurity(-18);
                village.addFear(25);
                // Threat rises by 1 but is capped at 3, so 3 stays 3.
                village.setThreatLevel(Math.min(3, village.threatLevel() + 1));
            }
            case LOW_MORALE -> {
                village.addFear(18);
                village.addTrust(-8);
            }
            case HIGH_FEAR -> {
                village.addSecurity(-10);
                village.addTrust(-10);
            }
            case NO_POPULATION -> {
                village.addFear(40);
                village.addTrust(-15);
                village.addProsperity(-20);
            }
            default -> {
            }
        }

        VillageChronicle.add(village, day, "La emergencia presion\u00f3 a la comunidad: " + cause.label + ".");
        showFearFeedback(level, village);
    }

    private static void maybeRecover(VillageMemory village, long day) {
        if (!village.emergency()) {
            return;
        }
        // Recovery needs fear at most 520, stricter than the 720 that triggers HIGH_FEAR. A
        // village at fear 600 therefore has no cause but stays in emergency.
        if (!village.activeEvent().isBlank() || village.threatLevel() > 1 || village.fear() > 520) {
            return;
        }
        village.setEmergency(false);
        village.addMorale(12);
        VillageChronicle.mark(village, day, VillageChronicle.FLAG_EMERGENCY_RECOVERED, "La aldea sali\u00f3 del estado de emergencia.");
    }

    private static void showFearFeedback(ServerLevel level, VillageMemory village) {
        // The spread is radius / 8, capped at 6; radius 32 gives 4, and radius 80 gives 6.
        level.m_8767_(
                ParticleTypes.f_123792_,
                village.center().m_123341_() + 0.5D,
                village.center().m_123342_() + 2.0D,
                village.center().m_123343_() + 0.5D,
                6,
                Math.min(6.0D, village.radius() / 8.0D),
                1.0D,
                Math.min(6.0D, village.radius() / 8.0D),
                0.0D
        );
    }

    private static void notifyPlayers(ServerLevel level, VillageMemory village, String message) {
        level.m_6907_().stream()
                .filter(player -> player.m_20183_().m_123331_(village.center()) <= (village.radius() + 96.0D) * (village.radius() + 96.0D))
                .forEach(player -> player.m_213846_(Component.m_237113_(message)));
    }

    private static String shortId(VillageMemory village) {
        // Ids longer than 8 characters are cut to their first 8.
        return village.villageId().length() <= 8 ? village.villageId() : village.villageId().substring(0, 8);
    }

    private enum EmergencyCause {
        NONE("sin emergencia"),
        LOW_FOOD("despensa cr\u00edtica"),
        LOW_SECURITY("defensa colapsando"),
        LOW_MORALE("moral comunitaria rota"),
        HIGH_FEAR("p\u00e1nico alto"),
        NO_POPULATION("aldea sin poblaci\u00f3n");

        /**
         * Used in the chronicle entries and chat messages.
         */
        private final String label;

        EmergencyCause(String label) {
            this.label = label;
        }
    }
}
