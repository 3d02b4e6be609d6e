package net.midalor.grandpatable.tile.light;

import net.midalor.engine.ecs.core.Component;

/**
 * Informuje, że na kafelku jest źródło światła.
 * 
 *
 */
public class LightMarker implements Component {

}
