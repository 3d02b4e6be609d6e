/*
 * Android implementation of the platform operations the game calls, built mostly on the activity
 * returned by GrandpaTableAndroidStarter.getLiveActivity rather than on stored state. It opens
 * URLs, classifies the screen size from the activity's configuration, and on exit posts a
 * RatingPrompt to the UI thread, which calls back into hasMarketInstalled. Several operations,
 * such as dialogs, store, sharing, the level hooks, DPI and stars, are empty or return fixed
 * values.
 */
package net.midalor.grandpatable.demohd.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;

import java.util.List;

import net.midalor.grandpatable.androidbase.lifecycle.ActivityLifecycle;
import net.midalor.grandpatable.demohd.GrandpaTableAndroidStarter;
import net.midalor.platform.PlatformOperations;
import net.midalor.platform.ScreenSize;
import net.midalor.platform.services.GameServices;
import net.midalor.util.Updatable;

/**
 * Android side of PlatformOperations; most calls go through the static activity from getLiveActivity.
 */
public class DevicePlatform implements PlatformOperations {
    private ActivityLifecycle lifecycle;

    public DevicePlatform(ActivityLifecycle lifecycle, GameServices gameServices) {
        this.gameServices = gameServices;
        this.lifecycle = lifecycle;
    }

    @Override
    public GameServices getGameServices() {
        return gameServices;
    }

    @Override
    public void openUrl(String url) {
        // Opens the URL in a viewing app; the call does nothing while no activity is
        // available.
        Activity activity = GrandpaTableAndroidStarter.getLiveActivity();

        if (activity != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The viewer is launched with FLAG_ACTIVITY_NEW_TASK, so it starts in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    @Override
    public void showDialog(int id, Updatable callback) {
        return;
    }

    @Override
    public ScreenSize getScreenSize() {
        // Checks small, normal, large, then extra-large against the size bits of the layout. For
        // example, size bits equal to LARGE fail the first two checks and return LARGE, while a
        // value that matches none of the four, such as undefined, falls back to NORMAL.
        return isSmallScreen() ? ScreenSize.SMALL : isNormalScreen() ? ScreenSize.NORMAL :
                isLargeScreen() ? ScreenSize.LARGE : isXLargeScreen() ? ScreenSize.XLARGE : ScreenSize.NORMAL;
    }

    private boolean isXLargeScreen() {
        // Masks screenLayout with SCREENLAYOUT_SIZE_MASK to keep only the size bits, because the
        // field also packs other layout flags; the four helpers differ only in the constant they
        // compare against.
        return (GrandpaTableAndroidStarter.getLiveActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    private boolean isLargeScreen() {
        return (GrandpaTableAndroidStarter.getLiveActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private boolean isSmallScreen() {
        return (GrandpaTableAndroidStarter.getLiveActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_SMALL;
    }

    private boolean isNormalScreen() {
        return (GrandpaTableAndroidStarter.getLiveActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_NORMAL;
    }

    @Override
    public int getDpi() {
        return 0;
    }

    @Override
    public void keepScreenOn() {
        ;
    }

    @Override
    public void exitApp() {
        // Exiting does not close the activity here; it posts the rating prompt to the UI thread,
        // which shows its dialog at most once.
        final Activity activity = GrandpaTableAndroidStarter.getLiveActivity();
        activity.runOnUiThread(new RatingPrompt(this, activity));
    }

    /**
     * Scans the installed-package list and stops at the first package whose name matches either
     * market package; it returns false when none matches.
     */
    boolean hasMarketInstalled() {
        boolean marketInstalled = false;
        List<PackageInfo> packages = GrandpaTableAndroidStarter.getLiveActivity().getApplication().getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (PackageInfo i : packages) {
            if (i.packageName.equals("com.google.market") || i.packageName.equals("com.android.vending")) {
            marketInstalled = true;
            break;
            }
        }
        return marketInstalled;
    }

    @Override
    public void openStore() {

    }

    private GameServices gameServices;
    private boolean shownFlag = false;

    @Override
    public void shareApp() {
    }

    /**
     * This build has no offer wall, so there is no rank; every rank check fails.
     */
    @Override
    public int getRank() {
        return -1;
    }

    @Override
    public int getStarCount() {
        return 0;
    }

    @Override
    public void onLevelCompleted() {
    }

    @Override
    public void onSpecialLevelCompleted() {
    }

    @Override
    public void onPurchase() {
    }
}
