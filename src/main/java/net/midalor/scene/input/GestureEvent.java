package net.midalor.scene.input;

import com.badlogic.gdx.utils.Array;

import net.midalor.scene.BaseSceneNode;
import net.midalor.scene.GameScreen;

/**
 * Holds a screen's current and previous state, tells every registered Selectable of each state
 * change, and routes stage-coordinate touches to the registered nodes: the topmost visible, enabled
 * node under the touch is pressed, and on release inside it is clicked (notifyDrag) and released.
 */
public class GestureEvent {
    final GameScreen screen;
    /** When set, a touch that hits a node is reported as handled to the input chain. */
    final boolean enableTouchInput;
    private int state;
    private int previousState;
    private final Array<Selectable> listeners = new Array<Selectable>();
    private BaseSceneNode pressed;

    public GestureEvent(GameScreen screen, boolean enableTouchInput) {
        this.screen = screen;
        this.enableTouchInput = enableTouchInput;
    }

    /** The current state. */
    public int getState() {
        return state;
    }

    /** The state that was left by the last change. */
    public int getPreviousState() {
        return previousState;
    }

    public void setState(int newState) {
        // previousState is updated before any listener runs, so each listener sees both values of
        // this change.
        previousState = state;
        state = newState;
        // size is read on every pass, so a listener added during the loop is also told of this
        // change.
        for (int i = 0; i < listeners.size; i++) {
            listeners.get(i).onSelectionChanged(state, previousState, this);
        }
    }

    public void addTouchListener(Selectable listener) {
        listeners.add(listener);
    }

    /** Later registrations lie on top, so they are tested first. */
    private BaseSceneNode hit(float x, float y) {
        // Only registered listeners that are also scene nodes can be hit.
        for (int i = listeners.size - 1; i >= 0; i--) {
            Selectable s = listeners.get(i);
            if (s instanceof BaseSceneNode) {
                BaseSceneNode node = (BaseSceneNode) s;
                // Invisible or disabled nodes let the touch through to the ones below.
                if (node.isVisible() && node.isEnabled() && node.contains(x, y)) {
                    return node;
                }
            }
        }
        return null;
    }

    public boolean touchDown(float x, float y) {
        // A touch that hits nothing also clears any earlier press.
        pressed = hit(x, y);
        if (pressed == null) {
            return false;
        }
        pressed.press();
        return enableTouchInput;
    }

    public boolean touchDragged(float x, float y) {
        // A drag neither moves nor re-tests the press; it only reports it as handled.
        return pressed != null && enableTouchInput;
    }

    public boolean touchUp(float x, float y) {
        BaseSceneNode node = pressed;
        if (node == null) {
            return false;
        }
        // Cleared before the callbacks run, so a callback that touches down again starts a fresh
        // press.
        pressed = null;
        // Releasing outside the node gives no click, but release() still runs.
        if (node.contains(x, y)) {
            node.notifyDrag(x, y);
        }
        node.release();
        return enableTouchInput;
    }

    public void dispose() {
        listeners.clear();
        pressed = null;
    }
}
