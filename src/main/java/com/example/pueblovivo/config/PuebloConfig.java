/*
 * Builds the mod's COMMON config spec with two sections. The villages section holds the
 * daily-event switch and the base contract reputation. The ages section holds per-stage stat
 * thresholds, each ranged 0 to 1000. The static block fills every value handle and SPEC in one
 * pass; PuebloVivo registers SPEC, and callers read a handle with get(), as VillageContracts does
 * for the reputation.
 */
package com.example.pueblovivo.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class PuebloConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue enableVillageEvents;
    public static final ForgeConfigSpec.IntValue contractBaseRewardReputation;
    public static final ForgeConfigSpec.IntValue stage1TrustThreshold;
    public static final ForgeConfigSpec.IntValue stage1FearThreshold;
    public static final ForgeConfigSpec.IntValue stage2FoodThreshold;
    public static final ForgeConfigSpec.IntValue stage2SecurityThreshold;
    public static final ForgeConfigSpec.IntValue stage2ProsperityThreshold;
    public static final ForgeConfigSpec.IntValue stage3SecurityThreshold;
    public static final ForgeConfigSpec.IntValue stage3FearThreshold;
    public static final ForgeConfigSpec.IntValue stage4FoodThreshold;
    public static final ForgeConfigSpec.IntValue stage4SecurityThreshold;
    public static final ForgeConfigSpec.IntValue stage4ProsperityThreshold;
    public static final ForgeConfigSpec.IntValue stage4TrustThreshold;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // Keys defined between push and its pop land in the villages section, so new entries must
        // stay inside the pair they belong to.
        builder.push("villages");
        enableVillageEvents = builder.comment("Activa los eventos diarios de las aldeas.").define("enableVillageEvents", true);
        // Default is 10. VillageContracts pays this amount for a wheat contract and twice it for a
        // guard contract.
        contractBaseRewardReputation = builder.comment("Reputación base de contratos y misiones.").defineInRange("contractBaseRewardReputation", 10, 0, 1000);
        builder.pop();
        // Here the comment attaches to the ages section itself rather than to one key.
        builder.comment("Umbrales de edad (estadísticas de 0 a 1000).").push("ages");
        stage1TrustThreshold = builder.defineInRange("stage1TrustThreshold", 140, 0, 1000);
        stage1FearThreshold = builder.defineInRange("stage1FearThreshold", 400, 0, 1000);
        stage2FoodThreshold = builder.defineInRange("stage2FoodThreshold", 300, 0, 1000);
        stage2SecurityThreshold = builder.defineInRange("stage2SecurityThreshold", 200, 0, 1000);
        stage2ProsperityThreshold = builder.defineInRange("stage2ProsperityThreshold", 200, 0, 1000);
        stage3SecurityThreshold = builder.defineInRange("stage3SecurityThreshold", 350, 0, 1000);
        stage3FearThreshold = builder.defineInRange("stage3FearThreshold", 250, 0, 1000);
        stage4FoodThreshold = builder.defineInRange("stage4FoodThreshold", 500, 0, 1000);
        stage4SecurityThreshold = builder.defineInRange("stage4SecurityThreshold", 500, 0, 1000);
        stage4ProsperityThreshold = builder.defineInRange("stage4ProsperityThreshold", 600, 0, 1000);
        stage4TrustThreshold = builder.defineInRange("stage4TrustThreshold", 500, 0, 1000);
        builder.pop();
        // build() comes after the last pop, once every section is closed.
        SPEC = builder.build();
    }

    private PuebloConfig() {
    }
}
