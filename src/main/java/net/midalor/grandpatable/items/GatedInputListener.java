package net.midalor.grandpatable.items;

import net.midalor.scene.input.GestureEvent;
import net.midalor.scene.ui.TouchListener;
import net.midalor.scene.ui.SceneButton;

/**
 * Forwards touches to the delegate only while the owner's bonus is unlocked, and pairs each
 * forwarded down with exactly one forwarded up.
 */
class GatedInputListener implements TouchListener {
	private final TouchListener delegate;
	boolean dragging;
	final MenuOverlays owner;

	GatedInputListener(MenuOverlays menuOverlays, TouchListener delegate) {
		owner = menuOverlays;
		dragging = false;
		this.delegate = delegate;
	}

	@Override
	public void touchDown(GestureEvent event, SceneButton widget, int newState, int oldState) {
		// When the bonus is not unlocked, the touch is dropped entirely and the widget is not
		// marked as dragging.
		if (owner.isBonusUnlocked()) {
			widget.setEnabled(true);
			delegate.touchDown(event, widget, newState, oldState);
			dragging = true;
		}
	}

	@Override
	public void touchUp(GestureEvent event, SceneButton widget, int newState, int oldState) {
		// The dragging flag lets touchUp go through even if the bonus stopped being unlocked after
		// touchDown, so the delegate never misses the matching up event.
		if (dragging) {
			delegate.touchUp(event, widget, newState, oldState);
			dragging = false;
			widget.setEnabled(false);
		}
	}
}
