/*
 * Callbacks for the six Android activity lifecycle stages, each given the activity that the stage
 * applies to.
 */
package net.midalor.grandpatable.androidbase.lifecycle;

import android.app.Activity;

public interface ActivityLifecycle {
    public void onCreate(Activity activity);

    public void onStart(Activity activity);

    public void onResume(Activity activity);

    public void onPause(Activity activity);

    public void onStop(Activity activity);

    public void onDestroy(Activity activity);
}
