package net.midalor.toast.impl;

import com.badlogic.gdx.utils.Timer;

/**
 * Timer task that shows one queued toast, but only if its batch is still the current one.
 */
class DelayedToast extends Timer.Task {

    final ToastScheduler scheduler;
    private final int generation;
    private final String text;
    private final float offsetX;
    private final float offsetY;
    private final float lifetime;
    

    /**
     * setDelay, xPos and yPos are later passed on as showToastAt's offset, x and y, in that order.
     */
    DelayedToast(ToastScheduler scheduler, int count, String string, float setDelay, float xPos, float yPos) {
        this.scheduler = scheduler;
        generation = count;
        text = string;
        this.offsetX = setDelay;
        this.offsetY = xPos;
        this.lifetime = yPos;


    }

    @Override
    public void run() { 
        // A newer batch or a clear() has changed the counter since this task was scheduled, so it
        // must not show.
        boolean outdated = scheduler.counter != generation;
        if (outdated) {
            return;
        }
        scheduler.manager.showToastAt(text, offsetX, offsetY, lifetime);

    }
}
