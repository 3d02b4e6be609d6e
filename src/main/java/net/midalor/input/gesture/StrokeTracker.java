/*
 * Gives each new pointer the first free StrokeSlot, routes its drags to that slot and frees the
 * slot on release; pointers beyond the slot count are ignored. A slot reports onStrokeMove,
 * passing its pointer id as the slot argument, once the pointer is outside a box of tolerance/2
 * around where it went down. Example with tolerance 10: after a press at (100, 100), a move to
 * (103, 100) reports nothing, and a move to (106, 100) then reports a delta of (3, 0), because the
 * last position is updated inside the box too.
 */
package net.midalor.input.gesture;

import com.badlogic.gdx.utils.Array;
import net.midalor.input.TouchHandler;

public class StrokeTracker implements TouchHandler {

    private GestureListener listener;
    private Array<StrokeSlot> slots;

    public StrokeTracker(int numSlots, int tolerance, GestureListener listener) {
        this.listener = listener;
        slots = new Array<StrokeSlot>(numSlots);
        createSlots(numSlots, tolerance);
    }

    private void createSlots(int numSlots, int tolerance) {
        for (int i = 0; i < numSlots; i++) {
            slots.add(new StrokeSlot(this, tolerance));
        }
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        for (StrokeSlot slot : slots) {
            if (slot.pointerId == -1) {
                slot.press(screenX, screenY, pointer);
                break;
            }
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        for (StrokeSlot slot : slots) {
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
        for (StrokeSlot slot : slots) {
            if (slot.pointerId == pointer) {
                slot.release();
                break;
            }
        }
        return false;
    }
}
