/*
 * Data-free tag on grid tiles; HintSystem looks for it under entities.
 */
package net.midalor.grandpatable.game.entities.highlight;

import net.midalor.engine.ecs.core.Component;

/**
 * Marker component without data.
 */
public class HintMarker implements Component {

	public HintMarker() {

	}

}
