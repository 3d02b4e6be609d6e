/*
 * Lifecycle hooks that do nothing at any activity stage. handleActivityResult returns false, so
 * the starter passes each activity result on to the base activity.
 */
package net.midalor.grandpatable.demohd;

import android.app.Activity;
import android.content.Intent;

import net.midalor.grandpatable.androidbase.lifecycle.ActivityLifecycle;

public class NoOpLifecycle implements ActivityLifecycle {
    @Override
    public void onCreate(Activity activity) {
        ;
    }

    @Override
    public void onStart(Activity activity) {
        ;
    }
    @Override
    public void onResume(Activity activity) {
        ;
    }

    @Override
    public void onPause(Activity activity) {
        ;
    }

    @Override
    public void onStop(Activity activity) {
        ;
    }

    @Override
    public void onDestroy(Activity activity) {
        ;
    }

    /**
     * Returning false means the result was not handled, so callers fall back to their default
     * handling.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
