/*
 * Component that marks an entity as a light link for the button kind named by a character;
 * LightButton and LightButtonSystem pair links with buttons whose character is equal.
 */
package net.midalor.grandpatable.tile.light;

import java.util.UUID;

import net.midalor.engine.ecs.core.Component;
import net.midalor.grandpatable.level.Level;

public class LightLink implements Component {

    UUID entity;
    /**
     * Identyfikator rodzaju przycisku.
     */
    char button;
    Level engine;
    
    /**
     * Tworzy LightLink z wskazanym przyciskiem.
     */
    public LightLink(Level engine, UUID entity, char button) {
        this.entity = entity;
        this.button = button;
        this.engine = engine;
    }
    
    public char getButton() {
        return button;
    }
}
