/*
 * Callback that hideToast attaches to both fade-out tweens. It takes the actor stored as the
 * tween's user data and removes it from the manager's stage.
 */
package net.midalor.toast.impl;

import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.scenes.scene2d.Actor;
import aurelienribon.tweenengine.BaseTween;

class ToastEventListener implements TweenCallback {
    final ToastManager manager;

    ToastEventListener(ToastManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        // drop the actor from the stage when its fade-out tween reports back
        if (type == 8) {
            Object userData = source.getUserData();
            // User data that is not an Actor is ignored.
            if (userData instanceof Actor) {
                Actor actor = (Actor) userData;
                manager.stage.removeActor(actor);
            }
        }
    }

}
