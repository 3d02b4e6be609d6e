/*
 * Builds one detector of each kind from the constructor's settings and feeds every touch down,
 * drag and up to each of them in a fixed order, then tells the listener about the raw pointer down
 * or up. The detectors report straight to the shared listener, so within one touchUp a tap count
 * or a pinch end arrives before onPointerUp. Every method returns false, so the router never
 * consumes an event and processors after it in an InputDispatcher still get it. Key, scroll and
 * mouse-move events are ignored.
 */
package net.midalor.input.gesture;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.Array;
import net.midalor.input.TouchHandler;

public class GestureRouter implements InputProcessor {

    private PinchGesture pinch;
    private SwipeGesture swipes;
    private TapDetector taps;
    private PointerTracker pointers;
    private StrokeTracker strokes;
    private GestureListener listener;
    Array<TouchHandler> handlers;

    public GestureRouter(
            int swipeToleranceX,
            int swipeToleranceY,
            int swipeSpeedThreshold,
            int tolerance,
            int strokeTolerance,
            float pointerDelay,
            boolean resetOnFire,
            GestureListener listener) {

        this.listener = listener;
        this.handlers = new Array<TouchHandler>(10);
        // The stroke and pointer trackers get two slots each, so only the first two pointers held
        // at once are tracked. The same tolerance goes to the pointer tracker and the tap
        // detector, and each of them halves it.
        strokes = new StrokeTracker(2, strokeTolerance, listener);
        pointers = new PointerTracker(2, tolerance, pointerDelay, listener);
        // The 0.5 s interval becomes 500 ms: each release must come within that time of the
        // previous one to extend a tap sequence.
        taps = new TapDetector(0.5f, tolerance, listener);
        swipes = new SwipeGesture(swipeToleranceX, swipeToleranceY, swipeSpeedThreshold, resetOnFire, listener);
        pinch = new PinchGesture(listener);
        handlers.add(strokes);
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        strokes.touchDown(screenX, screenY, pointer, button);
        pointers.touchDown(screenX, screenY, pointer, button);
        taps.touchDown(screenX, screenY, pointer, button);
        swipes.touchDown(screenX, screenY, pointer, button);
        pinch.touchDown(screenX, screenY, pointer, button);
        listener.onPointerDown(screenX, screenY, pointer);
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        strokes.touchUp(screenX, screenY, pointer, button);
        pointers.touchUp(screenX, screenY, pointer, button);
        taps.touchUp(screenX, screenY, pointer, button);
        swipes.touchUp(screenX, screenY, pointer, button);
        pinch.touchUp(screenX, screenY, pointer, button);
        listener.onPointerUp(screenX, screenY, pointer);
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // The tap detector gets no drags, so a drag that ends near its start still counts as a
        // tap.
        strokes.touchDragged(screenX, screenY, pointer);
        pointers.touchDragged(screenX, screenY, pointer);
        swipes.touchDragged(screenX, screenY, pointer);
        pinch.touchDragged(screenX, screenY, pointer);
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
