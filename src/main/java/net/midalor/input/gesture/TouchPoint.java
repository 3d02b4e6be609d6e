package net.midalor.input.gesture;

/**
 * One pinch finger; pointerId -100 marks it inactive.
 */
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

    void moveTo(int screen_x, int screen_y) {
        x = screen_x;
        y = screen_y;
    }

    void start(int screen_x, int screen_y, int pointer) {
        startX = screen_x;
        startY = screen_y;
        x = screen_x;
        y = screen_y;
        pointerId = pointer;
    }

    boolean isActive() {
        return pointerId != -100;
    }
}
