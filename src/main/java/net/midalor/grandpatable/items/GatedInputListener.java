package net.midalor.grandpatable.items;

import net.midalor.scene.input.GestureEvent;
import net.midalor.scene.input.GestureListener;
import net.midalor.scene.input.Pointer;

/**
 * Forwards touches to the delegate only while the owner is playable, and pairs each forwarded down
 * with exactly one forwarded up.
 */
class GatedInputListener implements GestureListener {
	private final GestureListener delegate;
	boolean dragging;
	final MenuOverlays owner;

	GatedInputListener(MenuOverlays menuOverlays, GestureListener dg) {
		owner = menuOverlays;
		dragging = false;
		delegate = dg;
	}

	@Override
	public void touchDown(GestureEvent event, Pointer pointer, int screenX, int screenY) {
		// When not playable, the touch is dropped entirely and the pointer is not marked as
		// dragging.
		if (owner.isPlayable()) {
			pointer.setDragging(true);
			delegate.touchDown(event, pointer, screenX, screenY);
			dragging = true;
		}
	}

	@Override
	public void touchUp(GestureEvent event, Pointer pointer, int currentPointer, int targetPointer) {
		// The dragging flag lets touchUp go through even if the owner stopped being playable after
		// touchDown, so the delegate never misses the matching up event.
		if (dragging) {
			delegate.touchUp(event, pointer, currentPointer, targetPointer);
			dragging = false;
			pointer.setDragging(false);
		}
	}
}
