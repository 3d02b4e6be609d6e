package net.midalor.grandpatable.ui;

/** Notified when a button is picked */
public interface NodeCallback {

	public abstract void onSelected(ToggleButton button);
	
}
