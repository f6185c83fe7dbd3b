/*
 * Keeps a fixed catalog of nine village blueprints and records which ones a VillageMemory has
 * unlocked, storing each by its id. ensureLegacyDefaults grants unlocks implied by the village's
 * progression flags. canUse, unlockedProjectIds and panelLines all call it first, so those readers
 * see flag-derived unlocks even if the unlocks were never granted explicitly. onProjectCompleted
 * grants follow-up blueprints when a project of a given type finishes, and logs each new unlock to
 * VillageChronicle. WAREHOUSE has a blank project type, so it can appear in the panel but can
 * never be looked up or listed as a buildable project.
 */
package com.example.pueblovivo.village;

import java.util.ArrayList;
import java.util.List;

public enum VillageBlueprint {
    /**
     * The blank project type keeps this constant out of byProjectType and unlockedProjectIds,
     * while panelLines still shows whether it is unlocked.
     */
    WAREHOUSE("warehouse", "", "Almacén", "Marca un cofre como almacén comunitario."),
    WALL("wall_line", "wall_line", "Muralla", "Levanta una primera defensa lineal."),
    WHEAT_FIELD("wheat_field", "wheat_field", "Campo de trigo", "Produce comida comunitaria."),
    TORCH_ZONE("torch_zone", "torch_zone", "Zona de antorchas", "Ilumina límites y baja miedo nocturno."),
    SMALL_HOUSE("small_house", "small_house", "Casa pequeña", "Aumenta capacidad de población."),
    WATCHTOWER("watchtower", "watchtower", "Atalaya", "Mejora defensa y vigilancia."),
    CORRAL("corral", "corral", "Corral", "Apoya comida y seguridad rural."),
    WELL("well", "well", "Pozo", "Estabiliza comida y moral."),
    PLAZA("plaza", "plaza", "Plaza", "Mejora moral, confianza y visitantes.");

    /**
     * Key passed to VillageMemory.unlockBlueprint and hasBlueprint; projectType is the separate
     * key that project strings are matched against.
     */
    private final String id;
    private final String projectType;
    private final String label;
    private final String description;

    VillageBlueprint(String id, String projectType, String label, String description) {
        this.id = id;
        this.projectType = projectType;
        this.label = label;
        this.description = description;
    }

    public String label() {
        return this.label;
    }

    /**
     * Scans the constants in declaration order and returns the first one whose non-blank project
     * type equals type. An unknown, blank or null type yields null, so "" never resolves to
     * WAREHOUSE.
     */
    public static VillageBlueprint byProjectType(String type) {
        for (VillageBlueprint blueprint : values()) {
            if (!blueprint.projectType.isBlank() && blueprint.projectType.equals(type)) return blueprint;
        }
        return null;
    }

    /**
     * Every unlock here uses day 0 with logging off, so no chronicle entry is written. WAREHOUSE
     * unlocks once a storage position exists or basic projects are unlocked, and the later groups
     * follow their own flags.
     */
    public static void ensureLegacyDefaults(VillageMemory village) {
        if (village.storagePos() != null || village.basicProjectsUnlocked()) unlock(village, WAREHOUSE, 0, false);
        if (village.basicProjectsUnlocked()) {
            unlock(village, WALL, 0, false);
            unlock(village, WHEAT_FIELD, 0, false);
            unlock(village, TORCH_ZONE, 0, false);
            unlock(village, SMALL_HOUSE, 0, false);
        }
        if (village.advancedDefenseUnlocked()) {
            unlock(village, WATCHTOWER, 0, false);
            unlock(village, WELL, 0, false);
        }
        if (village.populationGrowthUnlocked()) unlock(village, PLAZA, 0, false);
    }

    /**
     * Calling this can change the village, because ensureLegacyDefaults runs first. The result is
     * false for unknown or blank types, so WAREHOUSE is never usable through this path.
     */
    public static boolean canUse(VillageMemory village, String projectType) {
        ensureLegacyDefaults(village);
        VillageBlueprint blueprint = byProjectType(projectType);
        return blueprint != null && village.hasBlueprint(blueprint.id);
    }

    /**
     * Builds only the message and never checks whether the blueprint is actually locked; an
     * unresolvable type gets the generic text.
     */
    public static String lockedReason(String projectType) {
        VillageBlueprint blueprint = byProjectType(projectType);
        return blueprint == null ? "Plano desconocido." : "Falta plano: " + blueprint.label + ".";
    }

    /**
     * Writes a chronicle entry only when unlockBlueprint reports a change, log is true and day is
     * positive. For example, unlock(v, CORRAL, 3, true) logs the first time, and a repeat call
     * returns early if unlockBlueprint reports no change.
     */
    public static void unlock(VillageMemory village, VillageBlueprint blueprint, long day, boolean log) {
        if (!village.unlockBlueprint(blueprint.id)) return;
        if (log && day > 0) VillageChronicle.add(village, day, "Nuevo plano desbloqueado: " + blueprint.label + ".");
    }

    /**
     * The string literals match the project types of WHEAT_FIELD, WALL and SMALL_HOUSE. A finished
     * wall grants the same pair that advanced defense grants in ensureLegacyDefaults.
     */
    public static void onProjectCompleted(VillageMemory village, String projectType, long day) {
        if ("wheat_field".equals(projectType)) {
            unlock(village, CORRAL, day, true);
        } else if ("wall_line".equals(projectType)) {
            unlock(village, WATCHTOWER, day, true);
            unlock(village, WELL, day, true);
        } else if ("small_house".equals(projectType)) {
            unlock(village, PLAZA, day, true);
        }
    }

    /**
     * Returns project types in enum declaration order and leaves out blank-typed entries even when
     * they are unlocked.
     */
    public static List<String> unlockedProjectIds(VillageMemory village) {
        ensureLegacyDefaults(village);
        List<String> out = new ArrayList<>();
        for (VillageBlueprint blueprint : values()) {
            if (!blueprint.projectType.isBlank() && village.hasBlueprint(blueprint.id)) out.add(blueprint.projectType);
        }
        return out;
    }

    /**
     * Produces one line per constant, WAREHOUSE included, for example "[OK] Pozo - Estabiliza
     * comida y moral." for an unlocked well.
     */
    public static List<String> panelLines(VillageMemory village) {
        ensureLegacyDefaults(village);
        List<String> out = new ArrayList<>();
        for (VillageBlueprint blueprint : values()) {
            String mark = village.hasBlueprint(blueprint.id) ? "[OK] " : "[ ] ";
            out.add(mark + blueprint.label + " - " + blueprint.description);
        }
        return out;
    }
}
