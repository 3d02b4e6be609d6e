/*
 * A menu toggle that is shown as on when MenuBuilder.pickCurrentStore() equals Store.GOOGLE.
 * Picking it acts only in screen state 1. It goes to state 11 when the platform game services
 * report both signed in and connected, and to state 10 otherwise.
 */
package net.midalor.grandpatable.items;

import net.midalor.grandpatable.Store;
import net.midalor.grandpatable.ui.ToggleButton;
import net.midalor.math2.Vec3;
import net.midalor.platform.services.GameServices;
import net.midalor.platform.ServiceLocator;

/**
 * Sign-in toggle shown as on when the menu's current store equals Store.GOOGLE.
 */
class GoogleSignInButton extends ToggleButton {
	final MenuBuilder menu;
	private final GameScreen screen;

	GoogleSignInButton(MenuBuilder menu, net.midalor.scene.GameScreen scene, Vec3 position, float posX, float posY, String text, Integer[] options, GameScreen screen) {
		super(scene, position, posX, posY, text, options);
		this.menu = menu;
		this.screen = screen;
	}

	@Override
	public boolean isToggledOn(Integer value) {
		return menu.pickCurrentStore().equals(Store.GOOGLE);
	}

	@Override
	public float getRotationY() {
		// Fixed Y rotation of 5, independent of state.
		return 5;
	}

	@Override
	public void onPicked() {
		if (screen.getState() == 1) {
			GameServices services = ServiceLocator.getInstance().getPlatformOperations().getGameServices();

			if (services.isSignedIn() && services.isConnected()) {
				screen.setState(11);
			} else {
				screen.setState(10);
			}
		}
	}
}
