/*
 * Fixed list of directions a village can take, each pairing a Spanish display label with a
 * one-line description returned unchanged by its accessors; NONE stands for no choice yet, and its
 * text points the player to the Citizenship Panel.
 */
package com.example.pueblovivo.village;

public enum VillageSpecialization {
    NONE("Sin especialización", "Elige un rumbo desde el Panel de Ciudadanía."),
    DEFENSE("Defensa", "Murallas, guardias y vigilancia."),
    FOOD("Alimentos", "Granjas y una despensa abundante."),
    MINING("Minería", "Piedra, herramientas y caminos."),
    TRADE("Comercio", "Mercado y rutas de intercambio.");

    private final String label;
    private final String description;

    VillageSpecialization(String label, String description) {
        this.label = label;
        this.description = description;
    }

    public String label() {
        return this.label;
    }

    public String description() {
        return this.description;
    }
}
