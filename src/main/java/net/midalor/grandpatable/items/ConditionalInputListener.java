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
 * conditions below; otherwise the widget is deactivated.
 */
class ConditionalInputListener implements TouchListener {
	private final boolean addsCoin;

	final MenuOverlays owner;

	ConditionalInputListener(MenuOverlays menuOverlays, boolean addsCoin) {
		owner = menuOverlays;
		this.addsCoin = addsCoin;
	}

	@Override
	public void touchDown(GestureEvent event, SceneButton widget, int newState, int oldState) {
		GridController gridController = owner.level.getGridController();
		LevelData levelData = LevelData.getInstance();
		RouteManager routeManager = owner.level.getRouteManager();
		boolean blockedTile = levelData.isBlocked(owner.level.getWorld(), owner.level.getLevelInWorld());
		boolean routeReachable = routeManager.canMoveTo(owner.level.getWorld(), owner.level.getLevelInWorld());
		boolean threeStars = gridController.countOccupiedTargets() == 3;
		// Handled only when exactly three targets are occupied, the cursor tile is not blocked and
		// the route manager cannot move there.
		boolean shouldHandle = threeStars && !blockedTile && !routeReachable;
		if (shouldHandle) {
			owner.thirdStarTween.touchDown(event, widget, newState, oldState);
			// With addsCoin set, every accepted touchDown also adds a free coin.
			if (addsCoin) {
				InAppItems.addFreeCoin();
			}
		} else {
			// A rejected touch turns the widget inactive rather than being forwarded.
			widget.setEnabled(false);
		}
	}

	@Override
	public void touchUp(GestureEvent event, SceneButton widget, int newState, int oldState) {
		// touchUp is always forwarded, even when the matching touchDown was rejected.
		owner.thirdStarTween.touchUp(event, widget, newState, oldState);
	}
}
