/*
 * Pauses the registry's touch manager on touch down and resumes it on touch up only when the new
 * state is 100, so it stays paused after a release into any other state.
 */
package net.midalor.grandpatable.items;

import net.midalor.scene.input.GestureEvent;
import net.midalor.scene.ui.TouchListener;
import net.midalor.scene.ui.SceneButton;
import net.midalor.grandpatable.GameRegistry;

class MusicToggleListener implements TouchListener {
    MusicToggleListener(MenuOverlays owner) {
        this.owner = owner;
    }

    final MenuOverlays owner;

    @Override
    public void touchDown(GestureEvent event, SceneButton target, int state, int previousState) {
        GameRegistry.getInstance().getTouchManager().setPaused(true);
    }

    @Override
    public void touchUp(GestureEvent event, SceneButton target, int state, int previousState) {
        if (state == 100) {
            GameRegistry.getInstance().getTouchManager().setPaused(false);
        }
    }
}
