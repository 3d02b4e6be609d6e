/*
 * Holds a HintType; no method of this class assigns it.
 */
package net.midalor.grandpatable.game.entities.hint;

import net.midalor.engine.ecs.core.Component;

public class HintComponent implements Component {

	private HintType type;

	public HintType getType() {
		return type;
	}
}
