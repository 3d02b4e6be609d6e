/*
 * A drag listener that always sets state 100, without touching the route manager, unlike
 * ResetListener.
 */
package net.midalor.grandpatable.items;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

class ResumeListener implements DragListener {
	final MenuOverlays owner;

	ResumeListener(MenuOverlays menuOverlays) {
		owner = menuOverlays;
	}

	@Override
	public void onDrag(SceneNode node, float touchX, float touchY) {
		owner.screen.setState(100);
	}
}
