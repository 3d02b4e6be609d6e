package net.midalor.toast.impl;

import a.a.m;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Tween callback that takes a finished actor off the manager's stage.
 */
class ToastEventListener implements m {
    final ToastManager manager;

    ToastEventListener(ToastManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(int type, a.a.a_2 source) {
        // drop the actor from the stage when its fade-out tween reports back
        if (type == 8) {
            // The hide tweens carry their target actor as user data. Any other user data is
            // ignored here.
            Object userData = source.h();
            if (userData instanceof Actor) {
                Actor actor = (Actor) userData;
                manager.stage.removeActor(actor);
            }
        }
    }

}
