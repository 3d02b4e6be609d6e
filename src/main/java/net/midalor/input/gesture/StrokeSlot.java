package net.midalor.input.gesture;

import net.midalor.math.MathUtil;

/**
 * One tracked pointer; pointerId -1 marks the slot as free.
 */
class StrokeSlot {
    int tolerance;
    int downX;
    int downY;
    int lastX;
    int lastY;
    int pointerId;
    final StrokeTracker owner;

    StrokeSlot(StrokeTracker owner, int tolerance) {
        this.owner = owner;
        this.tolerance = tolerance / 2;
        pointerId = -1;
    }

    /**
     * lastX and lastY start at the press point, so the first delta of a new press is measured
     * from there.
     */
    void press(int x, int y, int pointerId) {
        this.downX = x;
        this.downY = y;
        this.lastX = x;
        this.lastY = y;
        this.pointerId = pointerId;
    }

    void release() {
        pointerId = -1;
    }

    void moveTo(int x, int y, GestureListener listener) {
        boolean stillX = MathUtil.isBetween(x, downX - tolerance, downX + tolerance);
        boolean stillY = MathUtil.isBetween(y, downY - tolerance, downY + tolerance);
        boolean inside = stillX && stillY;

        if (!inside) {
            int deltaX = x - lastX;
            int deltaY = y - lastY;
            // Moves along one axis are reported too; only a zero move is not.
            if (deltaX != 0 || deltaY != 0)
                listener.onStrokeMove(x, y, deltaX, deltaY, pointerId);
        }
        this.lastX = x;
        this.lastY = y;
    }
}
