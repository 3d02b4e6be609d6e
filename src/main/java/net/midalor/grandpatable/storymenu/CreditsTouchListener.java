package net.midalor.grandpatable.storymenu;

import com.badlogic.gdx.utils.Timer;

import net.midalor.grandpatable.GameRegistry;
import net.midalor.scene.input.GestureEvent;
import net.midalor.scene.ui.SceneButton;
import net.midalor.scene.ui.TouchListener;

/**
 * Touch listener that schedules the thanks popup six seconds after touch down and dismisses the
 * popup on touch up.
 */
class CreditsTouchListener implements TouchListener {
    final MenuScreen menu;

    CreditsTouchListener(MenuScreen menu) {
        this.menu = menu;
    }

    @Override
    public void touchDown(GestureEvent event, SceneButton button, int newState, int oldState) {
        // newState is passed on so the delayed task can compare it with the screen state when it
        // runs.
        Timer.schedule(new CreditsDelayTask(this, newState), 6);
    }

    @Override
    public void touchUp(GestureEvent event, SceneButton button, int newState, int oldState) {
        GameRegistry.getInstance().getToastManager().clear();
    }
}
