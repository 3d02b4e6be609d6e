/*
 * Detects a fast fling using one state shared by all pointers, so any touchDown restarts it. Each
 * drag turns its pixel step into a velocity by dividing by the last frame time and keeps a rolling
 * average of five such values per axis. When the pointer first leaves the tolerance rectangle
 * around the start point, onSwipe fires if the summed absolute averages exceed the speed
 * threshold. onSwipeEnd follows on the next touchUp.
 */
package net.midalor.input.gesture;

import com.badlogic.gdx.Gdx;
import net.midalor.input.TouchHandler;
import net.midalor.math.MathUtil;
import net.midalor.math.RollingAverage;

public class SwipeGesture implements TouchHandler {

    private int startX;
    private int startY;
    private int lastX;
    private int lastY;
    private boolean triggered;
    private boolean fired;
    private boolean released;
    private GestureListener listener;
    private int toleranceX;
    private int toleranceY;
    private int speedThreshold;
    boolean resetOnFire;
    RollingAverage velocityX;
    RollingAverage velocityY;

    SwipeGesture(int toleranceX, int toleranceY, int speedThreshold, boolean resetOnFire, GestureListener listener) {
        this.listener = listener;
        this.toleranceX = toleranceX;
        this.toleranceY = toleranceY;
        this.speedThreshold = speedThreshold;
        this.resetOnFire = resetOnFire;
        velocityX = new RollingAverage(5);
        velocityY = new RollingAverage(5);
        velocityX.clear();
        velocityY.clear();
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        startX = screenX;
        startY = screenY;
        lastX = screenX;
        lastY = screenY;
        triggered = false;
        fired = false;
        released = false;
        velocityX.clear();
        velocityY.clear();
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        updateVelocity(screenX, screenY);
        if (!triggered) {
            // checkSwipe returns whether the pointer left the rectangle, not whether a swipe
            // fired, so a slow exit still ends detection for this press unless resetOnFire is set.
            triggered = checkSwipe(screenX, screenY);
            // With resetOnFire, the start point moves to the current point whenever the rectangle
            // is left, fired or not, so one long press can fire several swipes.
            if (resetOnFire && triggered) {
                startX = screenX;
                startY = screenY;
                triggered = false;
                velocityX.clear();
                velocityY.clear();
            }
        }
        lastX = screenX;
        lastY = screenY;
        return false;
    }

    private boolean checkSwipe(int screenX, int screenY) {
        boolean large = !MathUtil.isInsideRect(screenX, screenY, startX, startY, toleranceX, toleranceY);
        float vX = velocityX.average();
        float vY = velocityY.average();
        boolean magnitude = (MathUtil.abs(vX) + MathUtil.abs(vY)) > speedThreshold;
        if (large && magnitude) {
            listener.onSwipe(vX, vY);
            fired = true;
        }
        return large;
    }

    private void updateVelocity(int screenX, int screenY) {
        int dX = screenX - lastX;
        int dY = screenY - lastY;
        // Example: an 8 px step in a frame of 0.016 s gives 500 px/s.
        float vX = 1f * dX / Gdx.graphics.getDeltaTime();
        float vY = 1f * dY / Gdx.graphics.getDeltaTime();
        velocityX.add(vX);
        velocityY.add(vY);
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // released limits onSwipeEnd to one call per press when several pointers lift.
        if (fired && !released) {
            listener.onSwipeEnd();
            released = true;
        }
        return false;
    }
}
