/*
 * A drag listener that returns the screen to its previous state only when the dragged node's alpha
 * is exactly 0.85f. A value merely close to it does nothing.
 */
package net.midalor.grandpatable.items;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

class ThresholdListener implements DragListener {
	final MenuOverlays owner;

	ThresholdListener(MenuOverlays menuOverlays) {
		owner = menuOverlays;
	}

	@Override
	public void onDrag(SceneNode node, float startX, float startY) {
		boolean thresholdReached = node.getAlpha() == 0.85f;
		if (thresholdReached) {
			owner.screen.setState(owner.screen.getPreviousState());
		}
	}
}
