/*
 * Defines four dynamic village events, each pairing a stable id with a Spanish title and an
 * objective text shown to the player. Other code stores only the id string and turns it back into
 * a constant through byId, so each id must stay unique and unchanged once it has been saved.
 */
package com.example.pueblovivo.village;

public enum VillageDynamicEvent {
    LOW_PANTRY("low_pantry", "Despensa baja", "Entrega 8 panes o 16 de trigo al Encargado de Contratos."),
    NIGHT_FEAR("night_fear", "Miedo nocturno", "Construye una zona de antorchas o una atalaya."),
    HOMELESS_FAMILY("homeless_family", "Familia sin hogar", "Construye una casa pequeña."),
    PILLAGER_RUMORS("pillager_rumors", "Rumores de saqueadores", "Construye una muralla o una atalaya.");

    private final String id;
    private final String title;
    private final String objective;

    VillageDynamicEvent(String id, String title, String objective) {
        this.id = id;
        this.title = title;
        this.objective = objective;
    }

    /**
     * Null for a null, blank or unknown id.
     */
    public static VillageDynamicEvent byId(String id) {
        // A linear scan over the constants. equals is called on the constant's own id, so a null
        // argument matches nothing and falls through to null.
        for (VillageDynamicEvent event : values()) {
            if (event.id.equals(id)) return event;
        }
        return null;
    }

    public String id() {
        return this.id;
    }

    public String title() {
        return this.title;
    }

    public String objective() {
        return this.objective;
    }
}
