package net.midalor.grandpatable.items;

import net.midalor.grandpatable.Store;
import net.midalor.grandpatable.ui.ToggleButton;
import net.midalor.math2.Vec3;
import net.midalor.platform.services.GameServices;
import net.midalor.platform.ServiceLocator;

/**
 * Sign-in toggle shown as on when the menu's current scene equals Store.GOOGLE.
 */
class GoogleSignInButton extends ToggleButton {
	final MenuBuilder screen;
	private final GameScreen state;

	GoogleSignInButton(MenuBuilder menu, net.midalor.scene.GameScreen scene, Vec3 position, float posX, float posY, String text, Integer[] options, GameScreen s) {
		super(scene, position, posX, posY, text, options);
		screen = menu;
		state = s;
	}

	@Override
	public boolean isToggledOn(Integer value) {
		return screen.pickCurrentScene().equals(Store.GOOGLE);
	}

	@Override
	public float getRotationY() {
		return 5;
	}

	@Override
	public void onPicked() {
		// Only acts in state 1. It goes to state 11 when both signed in and connected, and
		// otherwise to state 10, the same state used for the AMAZON button.
		if (state.getPointerCount() == 1) {
			GameServices services = ServiceLocator.getInstance().getPlatformOperations().getGameServices();

			if (services.isSignedIn() && services.isConnected()) {
				state.setInputMode(11);
			} else {
				state.setInputMode(10);
			}
		}
	}
}
