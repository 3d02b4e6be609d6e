package net.midalor.scene.input;

/**
 * Told of every state change of a screen: the new state, the state left, and the screen's
 * GestureEvent.
 */
public interface Selectable {
    /**
     * Called after the handler has stored the change, so handler.getState() equals newState.
     */
    void onSelectionChanged(int newState, int oldState, GestureEvent handler);
}
