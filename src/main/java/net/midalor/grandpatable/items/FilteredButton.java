package net.midalor.grandpatable.items;

import net.midalor.grandpatable.ui.ToggleButton;
import net.midalor.math2.Vec3;

/**
 * A toggle whose on-state depends only on its value: every option except 17 shows as on. Comparing
 * with 17 unboxes the Integer.
 */
class FilteredButton extends ToggleButton {
	final MenuBuilder menu;

	FilteredButton(MenuBuilder menu, net.midalor.scene.GameScreen scene, Vec3 position, float posX, float posY, String text, Integer... options) {
		super(scene, position, posX, posY, text, options);
		this.menu = menu;
	}

	@Override
	public boolean isToggledOn(Integer value) {
		return value != 17;
	}
}
