/*
 * Timer task that re-runs the hold check on the owner's slot that still holds its pointer id, so a
 * motionless press can report a tap; if no slot matches, it does nothing.
 */
package net.midalor.input.gesture;

import com.badlogic.gdx.utils.Timer.Task;

class DelayedRelease extends Task {
    private final int pointerId;
    final PointerTracker owner;

    DelayedRelease(PointerTracker owner, int pointerId) {
        this.owner = owner;
        this.pointerId = pointerId;
    }

    @Override
    public void run() {
        for (PointerSlot slot : owner.slots) {
            if (slot.pointerId == pointerId) {
                slot.checkHold(owner.listener);
                break;
            }
        }
    }
}
