/*
 * Timer task for one queued toast, created by ToastScheduler with the generation of its batch.
 */
package net.midalor.toast.impl;

import com.badlogic.gdx.utils.Timer;

class DelayedToast extends Timer.Task {

    final ToastScheduler scheduler;
    private final int generation;
    private final String text;
    private final float offset;
    private final float xPos;
    private final float yPos;
    

    /**
     * offset, xPos and yPos are later passed on as showToastAt's offset, x and y, in that order.
     */
    DelayedToast(ToastScheduler scheduler, int generation, String text, float offset, float xPos, float yPos) {
        this.scheduler = scheduler;
        this.generation = generation;
        this.text = text;
        this.offset = offset;
        this.xPos = xPos;
        this.yPos = yPos;


    }

    @Override
    public void run() { 
        // For example, a batch scheduled when the counter is -1 raises it to 0, so its tasks carry
        // 0. A clear() then drops the counter to -50, and these tasks return without showing.
        boolean outdated = scheduler.counter != generation;
        if (outdated) {
            return;
        }
        scheduler.manager.showToastAt(text, offset, xPos, yPos);

    }
}
