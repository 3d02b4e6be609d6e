/*
 * A drag listener that reinstates the screen's previous state whenever a drag arrives, whatever
 * the node.
 */
package net.midalor.grandpatable.items;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

class ReplayListener implements DragListener {
	final MenuOverlays owner;

	ReplayListener(MenuOverlays menuOverlays) {
		owner = menuOverlays;
	}

	@Override
	public void onDrag(SceneNode node, float startX, float startY) {
		owner.screen.setState(owner.screen.getPreviousState());
	}
}
