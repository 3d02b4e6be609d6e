/*
 * Touch listener that fades a button up to full value through the shared tween manager on each
 * press, and does nothing on release.
 */
package net.midalor.grandpatable.storymenu;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import net.midalor.scene.input.GestureEvent;
import net.midalor.scene.ui.TouchListener;
import net.midalor.scene.ui.SceneButton;
import net.midalor.grandpatable.GameRegistry;

class FadeInListener implements TouchListener {
    final MenuScreen screen;
    TweenManager tweenManager;

    FadeInListener(final MenuScreen screen) {
        this.screen = screen;
        // The tween manager is taken from GameRegistry once, at construction, and every tween this
        // listener starts runs on it.
        tweenManager = GameRegistry.getInstance().getTweenManager();
    }

    @Override
    public void touchDown(GestureEvent event, SceneButton targetActor, int newState, int oldState) {
        // A hidden button is first set to alpha 0 and then shown, so it starts transparent rather
        // than appearing at its previous alpha before the delayed tween begins.
        if (!targetActor.isVisible()) {
            targetActor.setAlpha(0f);
            targetActor.setVisible(true);
        }

        // Tween type 16 goes to 1 over 0.5 seconds after a 1 second delay, driven by the tween
        // manager.
        Tween.to(targetActor, 16, 0.5f).target(1.0f).delay(1.0f).start(tweenManager);
    }

    @Override
    public void touchUp(GestureEvent event, SceneButton targetActor, int newState, int oldState) {
    }
}
