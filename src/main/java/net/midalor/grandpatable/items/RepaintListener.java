/*
 * A drag listener that restores the screen's previous state on any drag, ignoring the node and
 * touch position.
 */
package net.midalor.grandpatable.items;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

class RepaintListener implements DragListener {
	final MenuOverlays owner;

	RepaintListener(MenuOverlays menuOverlays) {
		owner = menuOverlays;
	}

	@Override
	public void onDrag(SceneNode node, float touchX, float touchY) {
		int current = owner.screen.getPreviousState();
		owner.screen.setState(current);
	}
}
