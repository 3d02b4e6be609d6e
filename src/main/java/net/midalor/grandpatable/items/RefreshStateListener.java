/*
 * A drag listener that sets the screen back to the state it reports as previous. It ignores the
 * node and the coordinates.
 */
package net.midalor.grandpatable.items;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

class RefreshStateListener implements DragListener {
	final MenuOverlays owner;

	RefreshStateListener(MenuOverlays menuOverlays) {
		owner = menuOverlays;
	}

	@Override
	public void onDrag(SceneNode node, float startX, float startY) {
		int currentState = owner.screen.getPreviousState();
		owner.screen.setState(currentState);
	}
}
