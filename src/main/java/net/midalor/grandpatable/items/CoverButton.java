/*
 * A static pickable node at a fixed position. In screen state 1 it opens state 21, but only while
 * GameApp.rateDialogEnabled is set; in any other state, or with the flag off, a pick does nothing.
 * It reports additional texture index 0 but has usesAdditionalTexture false.
 */
package net.midalor.grandpatable.items;

import net.midalor.grandpatable.ui.BaseNode;
import net.midalor.math2.Vec3;
import net.midalor.util.Progress;

class CoverButton extends BaseNode {
	private final GameScreen screen;
	Vec3 position = new Vec3(-1.45f, 0.6f, -1.5f);

	final MenuBuilder menu;

	CoverButton(MenuBuilder menu, GameScreen owner) {
		this.menu = menu;
		screen = owner;
	}

	@Override
	public void onPicked() {
		if (screen.getState() == 1) {
			// Both checks must pass: being in state 1 alone is not enough.
			if (net.midalor.grandpatable.GameApp.rateDialogEnabled)
				screen.setState(21);
		}
	}

	@Override
	public float getRadius() {
		return 0.8f;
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
		return 0;
	}

	@Override
	public Progress getBrightness() {
		return animator;
	}

	@Override
	public boolean usesAdditionalTexture() {
		return false;
	}

	@Override
	public boolean isVisible() {
		return true;
	}

	@Override
	public String getName() {
		return "cover";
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
