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
     * Each text starts duration + pause seconds after the one before it. With duration 2
     * and pause 1, texts start at 0, 3 and 6 seconds. Each text also stays up for duration
     * seconds.
     */
    void scheduleTexts(float duration, float pause, float xPos,
            float yPos, String... strings) {
        counter++;
        float delay = 0.0f;
        for (String string : strings) {
            scheduleText(xPos, yPos, delay, duration, string, counter);
            delay += duration + pause;
        }
    }

    private void scheduleText(float xPos, float yPos, float delay, float duration,
            String string, int count) {
        Timer.schedule(new DelayedToast(this, count, string, duration,
                xPos, yPos), delay);
        
    }
}
