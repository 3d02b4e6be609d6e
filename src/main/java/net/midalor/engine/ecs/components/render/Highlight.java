package net.midalor.engine.ecs.components.render;

import net.midalor.engine.ecs.core.Component;

/**
 * Whether a cell is shown highlighted.
 */
public class Highlight implements Component {

	/**
	 * Starts false, so a new cell is not highlighted.
	 */
	private boolean highlighted;

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}
}
