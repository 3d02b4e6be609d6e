package net.midalor.engine.ecs.component.state;

import net.midalor.engine.ecs.core.Component;

/**
 * The on/off switch of a cell.
 */
public class ActivatableComponent implements Component {

	/**
	 * Starts false, so a new cell is off until setActive(true) is called.
	 */
	private boolean active;

	public void setActive(boolean active) {
		this.active = active;
	}
}
