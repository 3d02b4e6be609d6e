/*
 * A drag listener that flushes the registry's event bus and then shows the main menu. Because of
 * that order, queued events are handled before the menu replaces the current screen.
 */
package net.midalor.grandpatable.items;

import net.midalor.grandpatable.GameRegistry;
import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;

class TrackingListener implements DragListener {
	final MenuOverlays owner;

	TrackingListener(MenuOverlays menuOverlays) {
		owner = menuOverlays;
	}

	@Override
	public void onDrag(SceneNode node, float startX, float startY) {
		GameRegistry.getInstance().getEventBus().flush();
		owner.screen.showMainMenu();
	}
}
