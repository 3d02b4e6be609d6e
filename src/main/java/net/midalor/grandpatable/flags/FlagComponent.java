package net.midalor.grandpatable.flags;

import net.midalor.engine.ecs.core.Component;

/**
 * Component holding whether a flag is activated.
 */
public class FlagComponent implements Component {

	private boolean activated;

	public FlagComponent() {

		activated = false;
	}

	/**
	 * @return true if it is activated
	 */
	public boolean isActivated() {
		return activated;
	}

	/**
	 * activates this component
	 */
	protected void activate() {
		this.activated = true;
	}

	/**
	 * Protected so that only this package or subclasses change the state; FlagSystem sets it on
	 * every update.
	 */
	protected void deactivate() {
		this.activated = false;
	}

}
