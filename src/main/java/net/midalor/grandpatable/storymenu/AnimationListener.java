/*
 * Brings a menu button in when its touchDown fires. A hidden button is first made visible at zero
 * alpha, shifted half its width right of its cached X. Two tweens then start on the registry's
 * shared tween manager.
 */
package net.midalor.grandpatable.storymenu;

import net.midalor.grandpatable.GameRegistry;
import net.midalor.scene.input.GestureEvent;
import net.midalor.scene.ui.SceneButton;
import net.midalor.scene.ui.TouchListener;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

class AnimationListener implements TouchListener {
    TweenManager tweenManager;
    final MenuScreen menu;

    AnimationListener(MenuScreen menu) {
        this.menu = menu;
        this.tweenManager = GameRegistry.getInstance().getTweenManager();
    }

    @Override
    public void touchDown(GestureEvent event, SceneButton button, int newState, int oldState) {
        if (!button.isVisible()) {
            // With cached X 100 and width 200 the button starts at 200, and the type 1 tween below
            // then targets 100.
            button.setX(button.getCachedX() + button.getWidth() * 0.5f);
            button.setAlpha(0);
            button.setVisible(true);
        }
        // Tween types 1 and 16 are handled by the button's tween accessor, and both advance only
        // as the shared manager is updated.
        Tween.to(button, 1, 1.5f).target(button.getCachedX()).start(tweenManager);
        Tween.to(button, 16, 1f).target(1f).start(tweenManager);
    }

    @Override
    public void touchUp(GestureEvent event, SceneButton button, int newState, int oldState) {
    }
}
