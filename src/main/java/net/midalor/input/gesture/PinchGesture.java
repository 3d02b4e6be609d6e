/*
 * Follows the first two pointers down. While both are held, it reports their distance on each drag
 * as a pinch and the movement of their midpoint as drags. The midpoint is fed to a one-slot
 * StrokeTracker under the made-up pointer id 150, and that tracker's GestureForwarder turns its
 * stroke moves into onDrag on this listener. The first onPinch after two pointers land carries
 * true and later ones carry false. onPinchEnd follows once either pointer lifts.
 */
package net.midalor.input.gesture;

import com.badlogic.gdx.utils.Array;
import net.midalor.input.TouchHandler;
import net.midalor.math.MathUtil;

public class PinchGesture implements TouchHandler {

    private float startDistance;
    GestureListener listener;
    private TouchPoint pointerA;
    private TouchPoint pointerB;
    private Array<TouchPoint> pointers;

    private boolean pinchPending;
    private boolean pinching;
    private StrokeTracker centerTracker;

    PinchGesture(GestureListener listener) {
        this.listener = listener;
        pointerA = new TouchPoint(this);
        pointerB = new TouchPoint(this);
        pointers = new Array(2);
        pointers.add(pointerA);
        pointers.add(pointerB);
        pinchPending = false;
        pinching = false;
        centerTracker = new StrokeTracker(1, 5, new GestureForwarder(this));
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        boolean twoPointers = pointerA.isActive() && pointerB.isActive();
        if (twoPointers) {
            return false;
        }
        //Find a free slot
        for (TouchPoint point : pointers) {
            if (!point.isActive()) {
                point.start(screenX, screenY, pointer);
                break;
            }
        }
        // Two active slots with the same id mean one pointer was pressed twice, which starts no
        // pinch.
        boolean newDistinctTap = pointerA.pointerId != pointerB.pointerId && pointerA.isActive() && pointerB.isActive();
        if (newDistinctTap) {
            pinchPending = true;
            pinching = true;
            startDistance = MathUtil.manhattanDistance(pointerA.startX, pointerA.startY, pointerB.startX, pointerB.startY);
            // Example: A at (100, 200) and B at (300, 400) give a midpoint of (200, 300); the int
            // cast truncates any fraction.
            float x = pointerA.x + (pointerB.x - pointerA.x) / 2;
            float y = pointerA.y + (pointerB.y - pointerA.y) / 2;
            centerTracker.touchDown((int) x, (int) y, 150, button);
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        boolean bothDown = pointerA.isActive() && pointerB.isActive();
        if (bothDown) {
            //Find the pointer
            for (TouchPoint point : pointers) {
                if (point.pointerId == pointer) {
                    // There is no break, so if both slots hold the same id, both move.
                    point.moveTo(screenX, screenY);
                }
            }
            float distance = MathUtil.manhattanDistance(pointerA.x, pointerA.y, pointerB.x, pointerB.y);
            // Sent on every drag while both are down, even when the drag comes from a third
            // pointer that matches neither slot.
            listener.onPinch(pinchPending, startDistance, distance);
            pinchPending = false;

            float x = pointerA.x + (pointerB.x - pointerA.x) / 2;
            float y = pointerA.y + (pointerB.y - pointerA.y) / 2;
            centerTracker.touchDragged((int) x, (int) y, 150);
        }
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        for (TouchPoint point : pointers) {
            if (point.pointerId == pointer) {
                point.reset();
            }
        }
        if (!pointerA.isActive() || !pointerB.isActive()) {
            if (pinching) {
                // Frees the midpoint tracker's slot for id 150 so the next pinch can claim it; the
                // slot ignores the lifted pointer's position on release.
                centerTracker.touchUp(screenX, screenY, 150, 0);
                pinching = false;
                listener.onPinchEnd();
            }
        }
        return false;
    }
}
