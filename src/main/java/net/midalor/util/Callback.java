package net.midalor.util;

/**
 * Called by IntervalTimer when its interval runs out.
 */
public interface Callback
{
    void onElapsed();
}
