/*
 * Hands each new pointer to the first free PointerSlot and schedules a DelayedRelease for every
 * press, so a press held still past the delay reports onTap even with no further events. Drags
 * re-check the slot at once: straying frees it, and a still pointer past the delay fires without
 * waiting for the timer. Lifting frees the slot without a tap. Pointers that arrive while every
 * slot is busy go untracked, though a task is still scheduled.
 */
package net.midalor.input.gesture;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import net.midalor.input.TouchHandler;

public class PointerTracker implements TouchHandler {

    GestureListener listener;
    private float delay;
    Array<PointerSlot> slots;

    public PointerTracker(int numSlots, int tolerance, float delay, GestureListener listener) {
        this.listener = listener;
        this.delay = delay;
        slots = new Array<PointerSlot>(numSlots);
        createSlots(numSlots, tolerance, delay);
    }

    private void createSlots(int numSlots, int tolerance, float delay) {
        for (int i = 0; i < numSlots; i++) {
            slots.add(new PointerSlot(this, tolerance, delay));
        }
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        for (PointerSlot slot : slots) {
            if (slot.pointerId == -1) {
                slot.press(screenX, screenY, pointer);
                break;
            }
        }
        // re-check the pointer once the hold delay has passed
        Timer.schedule(new DelayedRelease(this, pointer), delay + 0.05f);
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        for (PointerSlot slot : slots) {
            if (slot.pointerId == pointer) {
                slot.moveTo(screenX, screenY, listener);
                break;
            }
        }
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        for (PointerSlot slot : slots) {
            if (slot.pointerId == pointer) {
                slot.release();
                break;
            }
        }
        return false;
    }
}
