/*
 * A drag listener that returns the screen to its previous state on any drag, with no other effect.
 */
package net.midalor.grandpatable.items;

import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

class RestartListener implements DragListener {
	final MenuOverlays owner;

	RestartListener(MenuOverlays menuOverlays) {
		owner = menuOverlays;
	}

	@Override
	public void onDrag(SceneNode node, float touchX, float touchY) {
		owner.screen.setState(owner.screen.getPreviousState());
	}
}
