package net.midalor.grandpatable.items;

import net.midalor.engine.scene.gesture.GestureEvent;
import net.midalor.engine.scene.gesture.GestureListener;
import net.midalor.engine.scene.gesture.GestureTarget;
import net.midalor.grandpatable.GameRegistry;

class MusicToggleListener implements GestureListener {
    MusicToggleListener(MenuOverlays owner) {
        this.owner = owner;
    }

    final MenuOverlays owner;

    /**
     * Touch down always pauses the session. Touch up resumes it only when state is 100, so in
     * other states the session stays paused.
     */
    @Override
    public void onTouchDown(GestureEvent event, GestureTarget target, int state, int previousState) {
        GameRegistry.getInstance().getSession().pause();
    }

    @Override
    public void onTouchUp(GestureEvent event, GestureTarget target, int state, int previousState) {
        if (state == 100) {
            GameRegistry.getInstance().getSession().resume();
        }
    }
}
