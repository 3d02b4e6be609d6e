package net.midalor.scene.ui;

import net.midalor.scene.input.GestureEvent;

/**
 * A widget's show/hide style: touchDown runs when the screen enters one of the widget's states,
 * touchUp when it leaves them. Both get the new state and the state left.
 */
public interface TouchListener {
    /**
     * The screen has just entered one of the widget's states, given as newState; oldState is where
     * it came from.
     */
    void touchDown(GestureEvent event, SceneButton widget, int newState, int oldState);

    /**
     * Here oldState is one of the widget's states and newState is the one the screen moves to.
     */
    void touchUp(GestureEvent event, SceneButton widget, int newState, int oldState);
}
