/*
 * A static pickable node at a fixed position that opens screen state 8 when picked in state 1;
 * picks in any other state are ignored. Its other render properties are constants: radius 0.5,
 * cull padding 0.25, full opacity, and no additional texture (index -1).
 */
package net.midalor.grandpatable.items;

import net.midalor.grandpatable.ui.BaseNode;
import net.midalor.util.Progress;

class LanguagesButton extends BaseNode {
	private final GameScreen screen;

	net.midalor.math2.Vec3 position = new net.midalor.math2.Vec3(12.1f, 0.5f, -1.425f);

	final MenuBuilder menu;

	LanguagesButton(MenuBuilder menu, GameScreen owner) {
		this.menu = menu;
		screen = owner;
	}

	@Override
	public void onPicked() {
		if (screen.getState() == 1) {
			screen.setState(8);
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
	public net.midalor.math2.Vec3 getPosition() {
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
		return "languages";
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
		return -1;
	}


}
