/*
 * A pickable node that acts only in screen state 100. It checks whether the route manager can move
 * to the current world and level.
 */
package net.midalor.grandpatable.items;

import net.midalor.grandpatable.ui.BaseNode;
import net.midalor.grandpatable.level.logic.route.RouteManager;
import net.midalor.math2.Vec3;
import net.midalor.util.Progress;

class QuestionButton extends BaseNode {
	private final GameScreen screen;
	final MenuBuilder menu;
	Vec3 position = new Vec3(8.15f, 0.5f, 5.1f);

	QuestionButton(MenuBuilder menu, GameScreen owner) {
		this.menu = menu;
		screen = owner;
	}

	@Override
	public void onPicked() {
		if (screen.getState() == 100) {
			RouteManager routeManager = menu.level.getRouteManager();
			int col = menu.level.getWorld();
			int row = menu.level.getLevelInWorld();
			// In that case it plays the route and enters state 110. Otherwise, a cursor index of
			// at least RouteManager.ACTION_COST gives state 112, and anything lower gives state
			// 113.
			if (routeManager.canMoveTo(col, row)) {
				routeManager.playRoute();
				screen.setState(110);
			} else if (routeManager.getCursorIndex() >= RouteManager.ACTION_COST) {
				screen.setState(112);
			} else {
				screen.setState(113);
			}
		}
	}

	@Override
	public float getRadius() {
		return .5f;
	}

	@Override
	public float getCullPadding() {
		return .25f;
	}

	@Override
	public Vec3 getPosition() {
		return position;
	}

	@Override
	public float getRotationY() {
		return -5;
	}

	@Override
	public Progress getBrightness() {
		return animator;
	}

	@Override
	public boolean usesAdditionalTexture() {
		// This uses the same canMoveTo check as onPicked, so the extra texture shows exactly when
		// a pick would play the route.
		return menu.level.getRouteManager().canMoveTo(menu.level.getWorld(), menu.level.getLevelInWorld());
	}

	@Override
	public boolean isVisible() {
		return true;
	}

	@Override
	public String getName() {
		return "question";
	}

	@Override
	public float getOpacity() {
		return 1;
	}

	@Override
	public boolean isInteractive() {
		return true;
	}

	@Override
	public void update(float dt) {
	}

	@Override
	public int getAdditionalTextureIndex() {
		return 0;
	}


}
