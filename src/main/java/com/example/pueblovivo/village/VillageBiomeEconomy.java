/*
 * Classifies a village location into one of nine biome economies and applies that biome's fixed
 * stat adjustments to a caller-supplied accumulator. fromLevel maps the biome registry id at a
 * position by substring tests checked in a fixed order, and byId restores an economy from its
 * stored id. apply adds the constant deltas and then extra conditional penalties that depend on
 * the village's blueprints, threat level and security.
 */
package com.example.pueblovivo.village;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;

public enum VillageBiomeEconomy {
    /**
     * The constructor arguments after the description are, in order, the food, security,
     * prosperity, fear and morale deltas that apply adds each time it is called.
     */
    PLAINS("plains", "Templada", "Economía equilibrada; responde bien a granjas y rutas.", 8, 4, 4, -2, 3),
    DESERT("desert", "Desértica", "Necesita agua y comida; el pozo importa mucho.", -18, 6, 8, 10, -4),
    TAIGA("taiga", "Taiga", "Tiene madera y refugio, pero necesita calor e iluminación.", 2, 10, 2, 5, 2),
    SAVANNA("savanna", "Sabana", "Crece rápido con comida, pero tiene menos piedra estable.", 14, -10, 1, 3, 4),
    SNOWY("snowy", "Nevada", "Necesita calor y reservas; la moral cae si está descuidada.", -8, 8, -2, 9, -3),
    JUNGLE("jungle", "Selvática", "Abunda comida y madera, pero la seguridad se complica.", 18, -6, 8, 6, 3),
    SWAMP("swamp", "Pantano", "Tiene agua y barro; prospera lento y da más miedo.", 6, -4, -8, 12, -5),
    MOUNTAIN("mountain", "Montañosa", "Fuerte en piedra y defensa, débil en comida.", -10, 18, 10, 4, 1),
    COASTAL("coastal", "Costera", "Buena comida y comercio, vulnerable por bordes abiertos.", 10, -2, 12, 3, 4);

    private final String id;
    private final String label;
    private final String description;
    private final int foodDelta;
    private final int securityDelta;
    private final int prosperityDelta;
    private final int fearDelta;
    private final int moraleDelta;

    VillageBiomeEconomy(String id, String label, String description, int foodDelta, int securityDelta, int prosperityDelta, int fearDelta, int moraleDelta) {
        this.id = id;
        this.label = label;
        this.description = description;
        this.foodDelta = foodDelta;
        this.securityDelta = securityDelta;
        this.prosperityDelta = prosperityDelta;
        this.fearDelta = fearDelta;
        this.moraleDelta = moraleDelta;
    }

    /**
     * Matching ignores case. A null id or any unknown id falls back to PLAINS.
     */
    public static VillageBiomeEconomy byId(String id) {
        if (id != null) {
            String normalized = id.toLowerCase(java.util.Locale.ROOT);
            for (VillageBiomeEconomy economy : values()) {
                if (economy.id.equals(normalized)) return economy;
            }
        }
        return PLAINS;
    }

    public static VillageBiomeEconomy fromLevel(ServerLevel level, BlockPos pos) {
        // Looks up the registry key of the biome at pos and lowercases its string form, namespace
        // included. A missing key becomes an empty string, which matches nothing and falls through
        // to PLAINS.
        var biomeId = level.m_9598_().m_175515_(Registries.f_256952_).m_7981_(level.m_204166_(pos).m_203334_());
        String key = biomeId == null ? "" : biomeId.toString().toLowerCase(java.util.Locale.ROOT);
        // Order decides overlaps: an id with both taiga and snow resolves to TAIGA, and one with
        // frozen and river resolves to SNOWY before the coastal test is reached.
        if (key.contains("desert") || key.contains("badlands")) return DESERT;
        if (key.contains("taiga") || key.contains("old_growth_pine") || key.contains("old_growth_spruce")) return TAIGA;
        if (key.contains("savanna")) return SAVANNA;
        if (key.contains("snow") || key.contains("frozen") || key.contains("ice")) return SNOWY;
        if (key.contains("jungle") || key.contains("bamboo")) return JUNGLE;
        if (key.contains("swamp") || key.contains("mangrove")) return SWAMP;
        if (key.contains("mountain") || key.contains("slope") || key.contains("peak") || key.contains("meadow")) return MOUNTAIN;
        if (key.contains("beach") || key.contains("ocean") || key.contains("river")) return COASTAL;
        return PLAINS;
    }

    /**
     * Adds to the values already in economy rather than replacing them, so calling it twice on the
     * same accumulator doubles the effect.
     */
    public void apply(VillageMemory village, MutableEconomy economy) {
        economy.food += foodDelta;
        economy.security += securityDelta;
        economy.prosperity += prosperityDelta;
        economy.fear += fearDelta;
        economy.morale += moraleDelta;
        // A desert village without the lowercase "well" blueprint loses 8 more food and 3 more
        // morale. Its total food delta then becomes -18 - 8 = -26, and its morale delta becomes -4
        // - 3 = -7.
        if (this == DESERT && !village.hasBlueprint(VillageBlueprint.WELL.name().toLowerCase(java.util.Locale.ROOT))) {
            economy.food -= 8;
            economy.morale -= 3;
        }
        if (this == TAIGA && village.threatLevel() > 0) economy.fear += 4;
        // Savanna security below 180 stacks an extra -4 on top of the base -10, giving -14.
        if (this == SAVANNA && village.security() < 180) economy.security -= 4;
    }

    public String id() {
        return id;
    }

    public String label() {
        return label;
    }

    public String description() {
        return description;
    }

    /**
     * A plain mutable holder of the five stat deltas. It starts at zero, and apply adds to it.
     */
    public static final class MutableEconomy {
        public int food;
        public int security;
        public int prosperity;
        public int fear;
        public int morale;
    }
}
