/*
 * Counts quick taps at one spot and reports the running count through onMultiTap on each counted
 * release. A release counts when it lands within tolerance/2 of both its own press and the
 * previous tap, and within the interval of the previous release or of the press that started the
 * sequence; otherwise the count drops to 0. All pointers share this state.
 */
package net.midalor.input.gesture;

import net.midalor.input.TouchHandler;
import net.midalor.math.MathUtil;

public class TapDetector implements TouchHandler {

    private long tapStartTime;
    private long lastEventTime;
    private int lastTapX;
    private int lastTapY;
    private int downX;
    private int downY;
    private int tapCount;
    private int pointerId;
    private GestureListener listener;
    private long maxIntervalMillis;
    private int tolerance;

    public TapDetector(float maxIntervalSeconds, int tolerance, GestureListener listener) {
        this.listener = listener;
        this.maxIntervalMillis = (long) (1000 * maxIntervalSeconds);
        this.tolerance = tolerance / 2;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        this.downX = screenX;
        this.downY = screenY;
        this.pointerId = pointer;
        boolean farFromLastTap = !MathUtil.isInsideSquare(screenX, screenY, lastTapX, lastTapY, tolerance);
        boolean tooLate = lastEventTime + maxIntervalMillis < System.currentTimeMillis();
        // Starting over makes this press the anchor, so its own release counts as tap 1.
        if (tooLate || farFromLastTap) {
            tapCount = 0;
            tapStartTime = System.currentTimeMillis();
            lastTapX = screenX;
            lastTapY = screenY;
        }
        lastEventTime = System.currentTimeMillis();
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        boolean farFromStart = !MathUtil.isInsideSquare(screenX, screenY, downX, downY, tolerance);
        boolean farFromLastTap = !MathUtil.isInsideSquare(screenX, screenY, lastTapX, lastTapY, tolerance);
        // Example with 0.5 s: a press at 0 ms and a release at 100 give count 1. A press at 300
        // keeps the sequence, and a release at 400, within 500 ms of the one at 100, gives count
        // 2.
        boolean tooLate = tapStartTime + maxIntervalMillis < System.currentTimeMillis();
        if (!farFromLastTap && !farFromStart && !tooLate) {
            tapCount++;
            listener.onMultiTap(screenX, screenY, tapCount);
        } else {
            tapCount = 0;
        }
        tapStartTime = System.currentTimeMillis();
        lastTapX = screenX;
        lastTapY = screenY;
        return false;
    }
}
