/*
 * Accumulates frame deltas and fires the callback once elapsed exceeds interval.
 */
package net.midalor.util;

public class IntervalTimer
{
    float interval;
    float elapsed;
    
    Callback callback;
    
    public IntervalTimer(float interval, Callback callback)
    {
        this.interval = interval;
        this.callback = callback;
        
        elapsed = 0;
    }
    
    public void update(float delta)
    {
        elapsed += delta;
        
        if (elapsed > interval)
        {
            callback.onElapsed();
            // The reset discards the overshoot: interval 1 with deltas 0.6 and 0.6 fires at 1.2
            // and keeps nothing of the 0.2.
            elapsed = 0;
        }
    }
}
