/*
 * A menu toggle whose on-state ignores its value and depends only on
 * MenuBuilder.pickCurrentStore() equalling Store.AMAZON. Picking it acts only in screen state 1.
 * It logs the platform game services' sign-in and connection flags, then moves to state 19 when
 * both are true and to state 10 otherwise.
 */
package net.midalor.grandpatable.items;

import net.midalor.grandpatable.Store;
import net.midalor.grandpatable.ui.ToggleButton;
import net.midalor.math2.Vec3;
import net.midalor.platform.services.GameServices;
import net.midalor.platform.ServiceLocator;
import net.midalor.util.Log;

/**
 * Sign-in toggle shown as on when the menu's current store equals Store.AMAZON.
 */
class AmazonSignInButton extends ToggleButton {
	final MenuBuilder menu;
	private final GameScreen screen;

	/**
	 * scene goes to the ToggleButton base, while screen is the separate state holder that onPicked
	 * reads and sets.
	 */
	AmazonSignInButton(MenuBuilder menu, net.midalor.scene.GameScreen scene, Vec3 position, float posX, float posY, String text, Integer[] options, GameScreen screen) {
		super(scene, position, posX, posY, text, options);
		this.menu = menu;
		this.screen = screen;
	}

	@Override
	public boolean isToggledOn(Integer value) {
		return menu.pickCurrentStore().equals(Store.AMAZON);
	}

	@Override
	public void onPicked() {
		if (screen.getState() == 1) {
			GameServices services = ServiceLocator.getInstance().getPlatformOperations().getGameServices();

			Log.log(this, "IsSignedIn: " + services.isSignedIn() + " isSignInSuccesfull: " + services.isConnected());

			if (services.isSignedIn() && services.isConnected()) {
				screen.setState(19);
			} else {
				screen.setState(10);
			}
		}
	}

	@Override
	public float getRotationY() {
		return 4;
	}
}
