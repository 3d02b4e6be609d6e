package net.midalor.toast.impl;

import com.badlogic.gdx.utils.Timer;

/**
 * Shows batches of toasts one after another. Each batch gets a generation number, so the whole
 * batch can be cancelled.
 */
public class ToastScheduler {
    ToastManager manager;
    int counter;

    ToastScheduler(ToastManager manager) {
        this.manager = manager;
        // Starts at -1 so the first batch gets generation 0.
        this.counter = -1;
    }

    void resetCounter() {
        counter -= 50;
    }

    /**
     * Each text starts setDelay + noDelayBefore seconds after the one before it. With setDelay 2
     * and noDelayBefore 1, texts start at 0, 3 and 6 seconds. Each text also stays up for setDelay
     * seconds.
     */
    void scheduleTexts(float setDelay, float noDelayBefore, float width,
            float height, String... strings) {
        counter++;
        float delay = 0.0f;
        for (String string : strings) {
            scheduleText(width, height, delay, setDelay, string, counter);
            delay += setDelay + noDelayBefore;
        }
    }

    private void scheduleText(float xPos, float yPos, float delay, float setDelay,
            String string, int count) {
        Timer.schedule(new DelayedToast(this, count, string, setDelay,
                xPos, yPos), delay);
        
    }
}
