/*
 * A drag listener that cancels any route walking before returning the screen to state 100. This
 * way the state change does not leave a walk running.
 */
package net.midalor.grandpatable.items;

import net.midalor.grandpatable.level.logic.route.RouteManager;
import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

class ResetListener implements DragListener {
	final MenuOverlays owner;

	ResetListener(MenuOverlays menuOverlays) {
		owner = menuOverlays;
	}

	@Override
	public void onDrag(SceneNode node, float startX, float startY) {
		RouteManager manager = owner.level.getRouteManager();
		manager.cancelWalking();
		owner.screen.setState(100);
	}
}
