/*
 * Toggles the screen between state 1 and state 7 by snapping the level's camera path to its target
 * or back to its start, with a different sound each way. It acts only while the camera path is
 * idle, and picks in any other state change nothing. The node's position is the camera path's own
 * position.
 */
package net.midalor.grandpatable.items;

import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.ui.BaseNode;
import net.midalor.grandpatable.level.camera.CameraPath;
import net.midalor.grandpatable.minigame.MinigameScene;
import net.midalor.math2.Vec3;
import net.midalor.util.Progress;

class DrawerButton extends BaseNode {
	private final GameScreen screen;

	boolean flagged = false;
	final MenuBuilder menu;

	DrawerButton(MenuBuilder menu, GameScreen screen) {
		this.menu = menu;
		this.screen = screen;
	}

	@Override
	public void onPicked() {
		CameraPath cameraPath = menu.level.getCameraPath();
		// Ignoring picks while the camera path is not idle keeps a toggle from starting before the
		// previous snap has settled.
		if (cameraPath.isIdle()) {
			int current = screen.getState();
			if (current == 1) {
				screen.setState(7);
				cameraPath.snapToTarget();
				GameRegistry.getInstance().getSoundEffects().playTyping();
			} else if (current == 7) {
				screen.setState(1);
				cameraPath.snapToStart();
				GameRegistry.getInstance().getSoundEffects().playBoom();
			}
			net.midalor.grandpatable.assets.Assets.getInstance().isLoadingInGame();
		}
	}

	@Override
	public float getRadius() {
		return 0.8f;
	}

	@Override
	public Vec3 getPosition() {
		return menu.level.getCameraPath().getPosition();
	}

	@Override
	public float getRotationY() {
		return 0;
	}

	@Override
	public float getCullPadding() {
		int current = screen.getState();
		// Padding is 2 in state 1 or any state MinigameScene.isWallCode accepts, and 0 otherwise.
		return MinigameScene.isWallCode(current) || current == 1 ? 2 : 0;
	}

	@Override
	public boolean usesAdditionalTexture() {
		return false;
	}

	@Override
	public Progress getBrightness() {
		return animator;
	}

	@Override
	public boolean isVisible() {
		return true;
	}

	@Override
	public String getName() {
		return "drawer";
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
