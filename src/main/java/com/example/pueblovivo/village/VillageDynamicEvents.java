/*
 * Keeps at most one dynamic event active per village, stored as the village's active event id and
 * start day. evaluate picks a new event from trait-dependent thresholds once the cooldown has
 * passed, and raises the emergency flag with it. While an event is active, evaluate only checks
 * its age; once the timeout is reached, penalties are applied and the event is cleared. An event
 * is resolved either by handing items over in handleContractMasterInteract (pantry only) or by
 * onProjectCompleted with a matching project type. Both paths go through complete, which lowers
 * the flag, adds morale, writes the chronicle and grants reputation.
 */
package com.example.pueblovivo.village;

import com.example.pueblovivo.config.PuebloConfig;
import com.example.pueblovivo.util.ReputationUtil;
import com.example.pueblovivo.village.project.VillageProject;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class VillageDynamicEvents {
    /**
     * A new event needs day minus lastEventDay to be at least 2; with lastEventDay 10, day 11 is
     * skipped and day 12 may choose.
     */
    private static final int EVENT_COOLDOWN_DAYS = 2;
    /**
     * An event that started on day 5 gets its penalty and is cleared from day 9 on.
     */
    private static final int EVENT_TIMEOUT_DAYS = 4;

    private VillageDynamicEvents() {
    }

    public static void evaluate(VillageMemory village, long day) {
        // A nonblank id blocks any new event, so the only work here is the timeout check.
        if (!village.activeEvent().isBlank()) {
            applyTimeoutPressure(village, day);
            return;
        }
        if (day - village.lastEventDay() < EVENT_COOLDOWN_DAYS) {
            return;
        }

        VillageDynamicEvent event = chooseEvent(village);
        if (event != null) {
            village.setActiveEvent(event.id(), day);
            village.setEmergency(true);
        }
    }

    /**
     * Returns true whenever the id maps to a known event, even if nothing was resolved, so the
     * interaction counts as handled. It returns false only when no known event is active. Only
     * LOW_PANTRY can be finished here; otherwise the player just gets the title and objective.
     */
    public static boolean handleContractMasterInteract(ServerPlayer player, VillageMemory village) {
        VillageDynamicEvent event = VillageDynamicEvent.byId(village.activeEvent());
        if (event == null) {
            return false;
        }

        if (event == VillageDynamicEvent.LOW_PANTRY && tryResolvePantry(player, village)) {
            complete(player, village, event, "La despensa vuelve a respirar.");
            return true;
        }

        player.m_213846_(Component.m_237113_("[Pueblo Vivo] Evento: " + event.title()).m_130940_(ChatFormatting.GOLD));
        player.m_213846_(Component.m_237113_("[Pueblo Vivo] Objetivo: " + event.objective()).m_130940_(ChatFormatting.YELLOW));
        return true;
    }

    public static void onProjectCompleted(ServerPlayer player, VillageMemory village, VillageProject project) {
        VillageDynamicEvent event = VillageDynamicEvent.byId(village.activeEvent());
        if (event == null) {
            return;
        }

        // Each event accepts only its own project types; any other project leaves the event
        // active.
        if (event == VillageDynamicEvent.NIGHT_FEAR && ("torch_zone".equals(project.type()) || "watchtower".equals(project.type()))) {
            village.addSecurity(35);
            village.reduceFear(80);
            complete(player, village, event, "La aldea duerme un poco m\u00e1s tranquila.");
            return;
        }

        if (event == VillageDynamicEvent.HOMELESS_FAMILY && "small_house".equals(project.type())) {
            village.addProsperity(35);
            village.addTrust(25);
            complete(player, village, event, "Una familia ya tiene techo.");
            return;
        }

        if (event == VillageDynamicEvent.PILLAGER_RUMORS
                && ("wall_line".equals(project.type()) || "watchtower".equals(project.type()))) {
            village.addSecurity(70);
            village.reduceFear(60);
            // Threat drops by 2 but never below 0, so 1 becomes 0.
            village.setThreatLevel(Math.max(0, village.threatLevel() - 2));
            complete(player, village, event, "Los rumores se apagan entre guardias y piedra.");
        }
    }

    public static String activeTitle(VillageMemory village) {
        VillageDynamicEvent event = VillageDynamicEvent.byId(village.activeEvent());
        return event == null ? "Sin evento activo" : event.title();
    }

    public static String activeObjective(VillageMemory village) {
        VillageDynamicEvent event = VillageDynamicEvent.byId(village.activeEvent());
        return event == null ? "La aldea est\u00e1 estable por ahora." : event.objective();
    }

    private static VillageDynamicEvent chooseEvent(VillageMemory village) {
        // The first match wins, in order: food, beds, fear, security. A village short on food and
        // also fearful therefore gets LOW_PANTRY. For example, an AGRICULTURAL village with food
        // 150 passes the food check, because its limit is 130.
        int foodThreshold = village.trait() == VillageTrait.PROSPEROUS ? 240 : village.trait() == VillageTrait.AGRICULTURAL ? 130 : 180;
        int fearThreshold = village.trait() == VillageTrait.FEARFUL ? 360 : village.trait() == VillageTrait.FRONTIER ? 520 : 450;
        int securityThreshold = village.trait() == VillageTrait.FRONTIER ? 300 : village.trait() == VillageTrait.MINING ? 210 : 240;

        if (village.food() < foodThreshold) {
            return VillageDynamicEvent.LOW_PANTRY;
        }
        // The population guard keeps an empty village out of this case. Population equal to
        // bedCount already counts as lacking a bed.
        if (village.population() > 0 && village.population() >= village.bedCount()) {
            return VillageDynamicEvent.HOMELESS_FAMILY;
        }
        if (village.fear() > fearThreshold) {
            return VillageDynamicEvent.NIGHT_FEAR;
        }
        if (village.stage() >= 2 && village.security() < securityThreshold) {
            return VillageDynamicEvent.PILLAGER_RUMORS;
        }
        return null;
    }

    /**
     * The penalty fires once, because the event is cleared right after. An id that byId cannot map
     * is cleared with no penalty.
     */
    private static void applyTimeoutPressure(VillageMemory village, long day) {
        if (day - village.activeEventStartDay() < EVENT_TIMEOUT_DAYS) {
            return;
        }

        VillageDynamicEvent event = VillageDynamicEvent.byId(village.activeEvent());
        if (event == null) {
            village.clearActiveEvent(day);
            return;
        }

        switch (event) {
            case LOW_PANTRY -> {
                village.addTrust(-12);
                village.addFood(-40);
                village.addMorale(-35);
            }
            case NIGHT_FEAR -> {
                village.addFear(55);
                village.addTrust(-8);
                village.addMorale(-30);
            }
            case HOMELESS_FAMILY -> {
                village.addProsperity(-25);
                village.addTrust(-10);
                village.addMorale(-25);
            }
            case PILLAGER_RUMORS -> {
                village.addFear(70);
                village.addSecurity(-45);
                village.addMorale(-45);
            }
        }
        village.clearActiveEvent(day);
    }

    private static boolean tryResolvePantry(ServerPlayer player, VillageMemory village) {
        // The 8-item option is tried before the 16-item one. Counts are checked before removing,
        // so removeItems only runs when enough is held.
        if (player.m_150109_().m_18947_(Items.f_42406_) >= 8) {
            removeItems(player, Items.f_42406_, 8);
            village.addFood(180);
            village.addTrust(18);
            return true;
        }
        if (player.m_150109_().m_18947_(Items.f_42405_) >= 16) {
            removeItems(player, Items.f_42405_, 16);
            village.addFood(140);
            village.addTrust(14);
            return true;
        }
        return false;
    }

    private static void complete(ServerPlayer player, VillageMemory village, VillageDynamicEvent event, String message) {
        village.setEmergency(false);
        village.addMorale(35);
        // The day is the level value from m_46468_ divided by 24000, plus 1, and at least 1; a
        // value of 50000 gives 3.
        VillageChronicle.add(village,
                Math.max(1L, player.m_284548_().m_46468_() / 24000L + 1L),
                "Se resolvi\u00f3 el evento \"" + event.title() + "\".");
        village.clearActiveEvent(Math.max(1L, player.m_284548_().m_46468_() / 24000L + 1L));
        // The reward is the configured base contract reputation, tagged with the event id.
        ReputationUtil.addReputation(player, PuebloConfig.contractBaseRewardReputation.get(), "village_event_" + event.id());
        player.m_213846_(Component.m_237113_("[Pueblo Vivo] Evento resuelto: " + event.title() + ". " + message)
                .m_130940_(ChatFormatting.GREEN));
    }

    /**
     * Walks the slots in order, shrinking each matching stack until amount is taken, and stops
     * once remaining reaches 0. It returns nothing, so callers check the count beforehand.
     */
    static void removeItems(ServerPlayer player, Item item, int amount) {
        int remaining = amount;
        var inventory = player.m_150109_();
        for (int i = 0; i < inventory.m_6643_() && remaining > 0; i++) {
            var stack = inventory.m_8020_(i);
            if (stack.m_150930_(item)) {
                int removed = Math.min(remaining, stack.m_41613_());
                stack.m_41774_(removed);
                remaining -= removed;
            }
        }
    }
}
