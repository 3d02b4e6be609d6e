package net.midalor.grandpatable.ui;

/**
 * Told by ToggleButton.onSelectionChanged when the new state turns the button on or off, with
 * the new and the old state.
 */
public interface NodeListener {

	public abstract void onToggledOn(ToggleButton button, int newState, int oldState);
	public abstract void onToggledOff(ToggleButton button, int newState, int oldState);
	
}
