package net.midalor.grandpatable.storymenu;

import com.badlogic.gdx.utils.Timer;

import net.midalor.platform.services.GameServices;

/**
 * Timer task that sets the state to the button's slot if sign-in has succeeded, and to mode 1
 * otherwise.
 */
class LoginTimeoutTask extends Timer.Task {
    private final GameServices gameServices;
    final PlatformLoginListener owner;
    private final int slot;

    LoginTimeoutTask(PlatformLoginListener owner, GameServices gameServices, int id) {
        this.owner = owner;
        this.gameServices = gameServices;
        this.slot = id;
    }

    @Override
    public void run() {
        // Sign-in is checked once when the task runs; there is no retry.
        if (gameServices.isSignedIn()) {
            owner.owner.menu.stage.setState(slot);
        } else {
            owner.owner.menu.stage.setState(1);
        }
    }
}
