/*
 * Fixed set of village traits, each holding a Spanish label and a description exposed by its
 * accessors. The descriptions speak of defence, fear, pantry and security, but no game effect is
 * applied in this enum.
 */
package com.example.pueblovivo.village;

public enum VillageTrait {
    FRONTIER("Fronteriza", "Vive en el borde: necesita más defensa, pero aguanta más el miedo."),
    AGRICULTURAL("Agrícola", "Cultiva bien y soporta mejor una despensa baja."),
    MINING("Minera", "Fuerte en piedra; se conforma con menos seguridad."),
    TRADING("Comerciante", "Vive del intercambio y de las rutas."),
    PROSPEROUS("Próspera", "Acostumbrada a la abundancia: nota antes la escasez."),
    FEARFUL("Temerosa", "Se asusta con facilidad; el miedo pesa más.");

    private final String label;
    private final String description;

    VillageTrait(String label, String description) {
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
