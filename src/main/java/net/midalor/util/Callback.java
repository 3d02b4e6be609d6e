package net.midalor.util;

/**
 * Called by Timer2 when its interval runs out.
 */
public interface Callback
{
    void onElapsed();
}
