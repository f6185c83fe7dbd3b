/*
 * Decides a village's age, 0 to 4, from ordered lists of requirements for each age, and produces
 * the player-facing text about what the next age still needs. Each requirement pairs a boolean
 * that is computed when the list is built with its display text. Thresholds are partly fixed
 * numbers and partly PuebloConfig values, and the tutorial unlock flags on VillageMemory act as
 * narrative gates. Ages must be earned in order, and the stable age never falls below the stage
 * already stored on the village.
 */
package com.example.pueblovivo.village;

import com.example.pueblovivo.config.PuebloConfig;

import java.util.ArrayList;
import java.util.List;

public final class VillageAgeEvaluator {
    private VillageAgeEvaluator() {
    }

    /**
     * Combines the stored stage with what the current stats would allow. Taking the maximum means
     * a village whose stats drop never loses an age already reached.
     */
    public static int computeStableAge(VillageMemory village) {
        int eligible = computeEligibleAge(village);
        return Math.max(village.stage(), eligible);
    }

    /**
     * Builds a heading plus one checkbox line per requirement for the age after the current stage.
     * A stage of 4 or more gets the two maximum-age lines.
     */
    public static List<String> nextAgeRequirementLines(VillageMemory village) {
        int nextAge = village.stage() + 1;
        List<Requirement> requirements = requirementsFor(village, nextAge);
        List<String> lines = new ArrayList<>();
        if (nextAge > 4 || requirements.isEmpty()) {
            lines.add("Edad máxima alcanzada.");
            lines.add("La aldea ya funciona como Ciudad.");
            return lines;
        }

        lines.add("Para subir a Edad " + nextAge + " - " + VillageAge.fromStage(nextAge).label() + ":");
        for (Requirement requirement : requirements) {
            lines.add((requirement.met ? "[OK] " : "[ ] ") + requirement.text);
        }
        return lines;
    }

    /**
     * Returns the text of the first unmet requirement, in list order, so the ordering in
     * requirementsFor decides which hint players see first.
     */
    public static String nextAgeShortHint(VillageMemory village) {
        int nextAge = village.stage() + 1;
        List<Requirement> requirements = requirementsFor(village, nextAge);
        if (requirements.isEmpty()) return "Edad máxima alcanzada.";
        for (Requirement requirement : requirements) {
            if (!requirement.met) return requirement.text;
        }
        // Reached when every requirement is met but the stored stage has not yet been raised by
        // whatever calls computeStableAge.
        return "Lista para avanzar cuando se actualice la aldea.";
    }

    /**
     * Stops at the first age whose requirements fail, so ages count only when met in sequence. For
     * example, if ages 1 and 3 pass but age 2 fails, the result is 1.
     */
    private static int computeEligibleAge(VillageMemory village) {
        int age = 0;
        for (int candidate = 1; candidate <= 4; candidate++) {
            if (!allMet(requirementsFor(village, candidate))) break;
            age = candidate;
        }
        return age;
    }

    /**
     * An empty list counts as all met, but computeEligibleAge only asks about ages 1 to 4, whose
     * lists are never empty.
     */
    private static boolean allMet(List<Requirement> requirements) {
        for (Requirement requirement : requirements) {
            if (!requirement.met) return false;
        }
        return true;
    }

    /**
     * Builds a fresh list on each call, reading the live village values and config at that moment.
     * Any age outside 1 to 4 gets an empty list, which callers treat as the maximum age.
     */
    private static List<Requirement> requirementsFor(VillageMemory v, int age) {
        return switch (age) {
            case 1 -> List.of(
                req(!v.abandoned() && v.population() >= 2, "Población estable: 2+ aldeanos"),
                req(v.bedCount() >= Math.max(1, v.population()), "Camas suficientes para la población"),
                req(v.food() >= 150, "Comida estable: 150+"),
                req(v.security() >= 80, "Seguridad mínima: 80+"),
                req(v.morale() >= 120, "Moral comunitaria: 120+"),
                req(v.trust() >= PuebloConfig.stage1TrustThreshold.get(), "Confianza mínima: " + PuebloConfig.stage1TrustThreshold.get() + "+"),
                req(v.fear() <= PuebloConfig.stage1FearThreshold.get(), "Miedo controlado: " + PuebloConfig.stage1FearThreshold.get() + " o menos"),
                req(v.basicProjectsUnlocked(), "Misión narrativa: marcar el almacén")
            );
            // Needs v.population() + 1 beds. For example, 6 villagers need at least 7 beds.
            case 2 -> List.of(
                req(v.basicProjectsUnlocked(), "Proyectos básicos desbloqueados"),
                req(v.food() >= PuebloConfig.stage2FoodThreshold.get(), "Comida estable: " + PuebloConfig.stage2FoodThreshold.get() + "+"),
                req(v.security() >= PuebloConfig.stage2SecurityThreshold.get(), "Defensa mínima: " + PuebloConfig.stage2SecurityThreshold.get() + "+"),
                req(v.prosperity() >= PuebloConfig.stage2ProsperityThreshold.get(), "Prosperidad: " + PuebloConfig.stage2ProsperityThreshold.get() + "+"),
                req(v.morale() >= 250, "Moral comunitaria: 250+"),
                req(v.bedCount() >= v.population() + 1, "Una cama libre para crecer"),
                req(v.advancedDefenseUnlocked(), "Misión narrativa: levantar una defensa")
            );
            // The food target is the stage 2 config threshold plus 100, so changing the stage 2
            // setting moves this requirement too. For example, a threshold of 300 makes this 400.
            case 3 -> List.of(
                req(v.advancedDefenseUnlocked(), "Defensa organizada desbloqueada"),
                req(v.food() >= PuebloConfig.stage2FoodThreshold.get() + 100, "Reserva de comida: " + (PuebloConfig.stage2FoodThreshold.get() + 100) + "+"),
                req(v.security() >= PuebloConfig.stage3SecurityThreshold.get(), "Seguridad fuerte: " + PuebloConfig.stage3SecurityThreshold.get() + "+"),
                req(v.prosperity() >= 450, "Prosperidad sostenida: 450+"),
                req(v.fear() <= PuebloConfig.stage3FearThreshold.get(), "Miedo bajo: " + PuebloConfig.stage3FearThreshold.get() + " o menos"),
                req(v.morale() >= 400, "Moral alta: 400+"),
                req(v.bedCount() >= v.population() + 2, "Dos camas libres"),
                req(v.populationGrowthUnlocked(), "Misión narrativa: construir una casa")
            );
            // Free beds grow by one per age, so at age 4 a population of 5 needs 8 beds. The last
            // check allows a threatLevel of 0 or 1 only.
            case 4 -> List.of(
                req(v.populationGrowthUnlocked(), "Crecimiento poblacional desbloqueado"),
                req(v.specialization() != VillageSpecialization.NONE, "Especialización elegida"),
                req(v.food() >= PuebloConfig.stage4FoodThreshold.get(), "Comida abundante: " + PuebloConfig.stage4FoodThreshold.get() + "+"),
                req(v.security() >= PuebloConfig.stage4SecurityThreshold.get(), "Seguridad de ciudad: " + PuebloConfig.stage4SecurityThreshold.get() + "+"),
                req(v.prosperity() >= PuebloConfig.stage4ProsperityThreshold.get(), "Prosperidad avanzada: " + PuebloConfig.stage4ProsperityThreshold.get() + "+"),
                req(v.trust() >= PuebloConfig.stage4TrustThreshold.get(), "Confianza alta: " + PuebloConfig.stage4TrustThreshold.get() + "+"),
                req(v.morale() >= 650, "Moral excelente: 650+"),
                req(v.bedCount() >= v.population() + 3, "Tres camas libres para migrantes"),
                req(v.threatLevel() <= 1, "Amenaza baja o solo rumores")
            );
            default -> List.of();
        };
    }

    private static Requirement req(boolean met, String text) {
        return new Requirement(met, text);
    }

    private record Requirement(boolean met, String text) {
    }
}
