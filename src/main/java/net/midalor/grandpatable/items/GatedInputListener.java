package net.midalor.grandpatable.items;

import net.midalor.scene.input.GestureEvent;
import net.midalor.scene.ui.TouchListener;
import net.midalor.scene.ui.SceneButton;

/**
 * Forwards touches to the delegate only while the owner is playable, and pairs each forwarded down
 * with exactly one forwarded up.
 */
class GatedInputListener implements TouchListener {
	private final TouchListener delegate;
	boolean dragging;
	final MenuOverlays owner;

	GatedInputListener(MenuOverlays menuOverlays, TouchListener dg) {
		owner = menuOverlays;
		dragging = false;
		delegate = dg;
	}

	@Override
	public void touchDown(GestureEvent event, SceneButton pointer, int screenX, int screenY) {
		// When not playable, the touch is dropped entirely and the pointer is not marked as
		// dragging.
		if (owner.isPlayable()) {
			pointer.setEnabled(true);
			delegate.touchDown(event, pointer, screenX, screenY);
			dragging = true;
		}
	}

	@Override
	public void touchUp(GestureEvent event, SceneButton pointer, int currentPointer, int targetPointer) {
		// The dragging flag lets touchUp go through even if the owner stopped being playable after
		// touchDown, so the delegate never misses the matching up event.
		if (dragging) {
			delegate.touchUp(event, pointer, currentPointer, targetPointer);
			dragging = false;
			pointer.setEnabled(false);
		}
	}
}
