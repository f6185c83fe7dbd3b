/*
 * Maps a village stage number to one of five ages with a display label. fromStage clamps the
 * number into 0 to 4 before indexing, so fromStage(2) is VILLAGE.
 */
package com.example.pueblovivo.village;

public enum VillageAge {
    CAMP("Campamento"),
    HAMLET("Aldea"),
    VILLAGE("Pueblo"),
    TOWN("Villa"),
    CITY("Ciudad");

    private final String label;

    VillageAge(String label) {
        this.label = label;
    }

    /**
     * Stages below 0 give CAMP and above 4 give CITY.
     */
    public static VillageAge fromStage(int stage) {
        return values()[Math.max(0, Math.min(values().length - 1, stage))];
    }

    public String label() {
        return this.label;
    }
}
