package net.midalor.grandpatable.items;

import net.midalor.grandpatable.ui.BaseNode;
import net.midalor.util.Progress;

/**
 * Scene node that moves the screen from state 1 to state 8.
 */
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
		// Picks in any other state are ignored.
		if (screen.getPointerCount() == 1) {
			screen.setInputMode(8);
		}
	}

	@Override
	public float checkAll() {
		return .5f;
	}

	@Override
	public float countOccupiedTargets() {
		return .25f;
	}

	@Override
	public net.midalor.math2.Vec3 getPosition() {
		return position;
	}

	@Override
	public float getInsetX() {
		return 0;
	}

	@Override
	public Progress getTween() {
		return animator;
	}

	@Override
	public boolean isHidden() {
		return false;
	}

	@Override
	public boolean isHovered() {
		return true;
	}

	@Override
	public String getName() {
		return "languages";
	}

	@Override
	public float getScale() {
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
	public int getLayer() {
		// Layer -1, the same layer CoffeeButton uses.
		return -1;
	}


}
