/*
 * Runnable posted by DevicePlatform.exitApp that shows the activity's dialog with id 10 at most
 * once and records that in the private "grandpaconf" preferences.
 */
package net.midalor.grandpatable.demohd.platform;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

class RatingPrompt implements Runnable {
    final DevicePlatform platform;
    private final Activity activity;

    RatingPrompt(DevicePlatform platform, Activity activity) {
        this.platform = platform;
        this.activity = activity;
    }

    @Override
    public void run() {
        SharedPreferences prefs = activity.getSharedPreferences("grandpaconf", Context.MODE_PRIVATE);
        boolean marketInstalled = platform.hasMarketInstalled();

        // The rating dialog is offered only once and only when a market app is installed
        boolean alreadyShowed = prefs.getBoolean("ratWinShowed", false);
        if (!alreadyShowed && marketInstalled) {
            activity.showDialog(10);
            // The flag is committed synchronously right after the dialog is shown, so a later exit
            // reads true and skips the dialog even if the player dismissed it.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("ratWinShowed", true);
            editor.commit();
        }
    }
}
