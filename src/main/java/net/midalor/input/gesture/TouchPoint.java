/*
 * One of PinchGesture's two pointer slots. start keeps the press position, while moveTo changes
 * only the current one. A pointerId of -100 marks the slot inactive, and reset leaves the
 * coordinates as they were.
 */
package net.midalor.input.gesture;

class TouchPoint {
    int pointerId;
    float startX;
    float startY;
    float x;
    float y;
    final PinchGesture owner;

    TouchPoint(PinchGesture owner) {
        this.owner = owner;
        pointerId = -100;
    }

    void reset() {
        pointerId = -100;
    }

    void moveTo(int screenX, int screenY) {
        x = screenX;
        y = screenY;
    }

    void start(int screenX, int screenY, int pointer) {
        startX = screenX;
        startY = screenY;
        x = screenX;
        y = screenY;
        pointerId = pointer;
    }

    boolean isActive() {
        return pointerId != -100;
    }
}
