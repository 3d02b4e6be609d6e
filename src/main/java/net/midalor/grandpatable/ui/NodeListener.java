package net.midalor.grandpatable.ui;

/**
 * Receives toggle press and release from ToggleButton.select, with its id and click values.
 */
public interface NodeListener {

	public abstract void onTouchDown(ToggleButton button, int pointer, int button1);
	public abstract void onTouchUp(ToggleButton button, int pointer, int button1);
	
}
