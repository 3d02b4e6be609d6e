package net.midalor.grandpatable.items;

import net.midalor.grandpatable.storage.InAppItems;
import net.midalor.grandpatable.map.loader.GridController;
import net.midalor.grandpatable.map.loader.LevelData;
import net.midalor.grandpatable.level.logic.route.RouteManager;
import net.midalor.scene.input.GestureEvent;
import net.midalor.scene.ui.TouchListener;
import net.midalor.scene.ui.SceneButton;

/**
 * Passes a touch to the owner's thirdStarTween listener only when the cursor cell meets all the
 * conditions below; otherwise the pointer is deactivated.
 */
class ConditionalInputListener implements TouchListener {
	private final boolean startsOnly;

	final MenuOverlays owner;

	ConditionalInputListener(MenuOverlays menuOverlays, boolean onlyStarts) {
		owner = menuOverlays;
		startsOnly = onlyStarts;
	}

	@Override
	public void touchDown(GestureEvent event, SceneButton pointer, int screenX, int screenY) {
		GridController gridController = owner.level.getView();
		LevelData gridSystem = LevelData.getInstance();
		RouteManager routeManager = owner.level.getRouteManager();
		boolean blockedTile = gridSystem.isBlocked(owner.level.getGridWidth(), owner.level.getGridHeight());
		boolean routeReachable = routeManager.canMoveTo(owner.level.getGridWidth(), owner.level.getGridHeight());
		boolean battleEligible = gridController.countOccupiedTargets() == 3;
		// Handled only when exactly three targets are occupied, the cursor tile is not blocked and
		// the route manager cannot move there.
		boolean shouldHandle = battleEligible && !blockedTile && !routeReachable;
		if (shouldHandle) {
			owner.thirdStarTween.touchDown(event, pointer, screenX, screenY);
			// With startsOnly set, every accepted touchDown also adds a free coin.
			if (startsOnly) {
				InAppItems.addFreeCoin();
			}
		} else {
			// A rejected touch turns the pointer inactive rather than being forwarded.
			pointer.setEnabled(false);
		}
	}

	@Override
	public void touchUp(GestureEvent event, SceneButton pointer, int currentPointer, int targetPointer) {
		// touchUp is always forwarded, even when the matching touchDown was rejected.
		owner.thirdStarTween.touchUp(event, pointer, currentPointer, targetPointer);
	}
}
