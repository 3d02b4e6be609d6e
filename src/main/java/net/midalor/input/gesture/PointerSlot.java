/*
 * One tracked press for PointerTracker that turns a still hold into a tap: the press must stay
 * within tolerance/2 of where it went down for longer than delay seconds. checkHold runs on each
 * move and from the timer. It fires onTap once and frees the slot when both conditions hold, frees
 * the slot without a tap when the pointer has strayed, and otherwise leaves it waiting. A
 * pointerId of -1 marks the slot free.
 */
package net.midalor.input.gesture;

import net.midalor.math.MathUtil;

class PointerSlot {
    private int x;
    private int y;
    private int downX;
    private int downY;
    int pointerId;
    private long pressTime;
    private int tolerance;
    private long holdMillis;
    final PointerTracker owner;

    PointerSlot(PointerTracker owner, int tolerance, float delay) {
        this.owner = owner;
        this.tolerance = tolerance / 2;
        this.holdMillis = (long) (1000 * delay);
        pointerId = -1;
    }

    void press(int x, int y, int pointerId) {
        this.x = this.downX = x;
        this.y = this.downY = y;
        this.pointerId = pointerId;
        pressTime = System.currentTimeMillis();
    }

    void release() {
        clear();
    }

    void moveTo(int x, int y, GestureListener listener) {
        this.x = x;
        this.y = y;
        checkHold(listener);
    }

    private void clear() {
        pointerId = -1;
    }

    void checkHold(GestureListener listener) {
        boolean stillX = MathUtil.isBetween(x, downX - tolerance, downX + tolerance);
        boolean stillY = MathUtil.isBetween(y, downY - tolerance, downY + tolerance);
        boolean inside = stillX && stillY;

        boolean delayPassed = pressTime + holdMillis < System.currentTimeMillis();

        if (inside && delayPassed) {
            if (pointerId != -1) {
                listener.onTap(x, y, pointerId);
            }
            clear();
        } else if (!inside) {
            clear();
        }
    }
}
