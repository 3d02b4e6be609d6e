/*
 * Hosts the libGDX game inside a full-screen, landscape Android activity. onCreate takes the
 * AppComponents passed to init and calls the lifecycle's onCreate. It then registers platform
 * operations, a Flurry analytics tracker and the ad service with ServiceLocator, and embeds the
 * GameApp view in a RelativeLayout. The later callbacks forward to that same lifecycle and those
 * same services, so each of them relies on onCreate having completed. The class also builds the
 * rate and new-version dialogs for dialog ids 10 and 11, and it keeps a static reference to the
 * running activity.
 */
package net.midalor.grandpatable.androidbase;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.midalor.grandpatable.GameApp;
import net.midalor.grandpatable.androidbase.lifecycle.ActivityLifecycle;
import net.midalor.grandpatable.androidbase.analytics.FlurryAnalyticsTracker;
import net.midalor.grandpatable.storage.InAppItems;
import net.midalor.platform.AdService;
import net.midalor.platform.ServiceLocator;
import net.midalor.util.Log;

/**
 * Android entry activity. Subclasses must call init before onCreate, because onCreate reads
 * provider and apiKey.
 */
public class GrandpaTableBaseStarter extends AndroidApplication {

    /**
     * Assigned only by init and read in onCreate by initLifecycle and registerServices, which
     * dereference it without a null check.
     */
    AppComponents provider;
    protected RelativeLayout layout;
    /**
     * Copied from the provider in registerServices. onStart and onDestroy call it without a null
     * check, so they depend on onCreate having run first.
     */
    protected AdService adService;
    protected ActivityLifecycle lifecycle;
    View gameView;
    /**
     * Static, so it holds only the most recently created instance. getCurrentActivity returns null
     * before the first onCreate and after onDestroy.
     */
    private static Activity currentActivity = null;

    private String apiKey;

    protected void init(AppComponents provider, String apiKey) {
        this.provider = provider;
        this.apiKey = apiKey;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * adService is assigned before it is handed to ServiceLocator. The statistics service
     * registered here is the one that onStart, onStop and the rate listeners later fetch from
     * ServiceLocator.
     */
    private void registerServices() {
        adService = provider.getAdService();
        ServiceLocator.getInstance().setPlatformOperations(provider.getPlatformOperations());
        ServiceLocator.getInstance()
                .setStatisticService(new FlurryAnalyticsTracker(apiKey));
        ServiceLocator.getInstance().setAdService(adService);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;

        // requestWindowFeature must be called before setContentView, so these window settings run
        // before the layout is built.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        // Nothing returns after this call, so the rest of onCreate still runs. shouldExit is false
        // in this class unless a subclass overrides it.
        if (shouldExit()) {
            Gdx.app.exit();
        }

        // The lifecycle gets the activity before services are registered and before the game view
        // exists.
        initLifecycle();
        registerServices();

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = true;

        // The accelerometer flag is set on config before this call so that initializeForView
        // applies it. The call starts GameApp and returns the view that renders it.
        gameView = initializeForView(new GameApp(), config);

        layout = new RelativeLayout(this);
        layout.addView(gameView);

        setContentView(layout);
        setLowProfileUi();
    }

    // Fields are set by reflection so this also runs on API levels that lack them.
    private void setLowProfileUi() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        try {
            String winParamsClassName = attrs.getClass().getName();

            Class
                    .forName(winParamsClassName)
                    .getField("buttonBrightness")
                    .setFloat(attrs, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_OFF);
            Class
                    .forName(winParamsClassName)
                    .getField("systemUiVisibility")
                    .setInt(attrs, View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } catch (NoSuchFieldException e) {
            Log.log(this, "View.SYSTEM_UI_FLAG_LOW_PROFILE set Failed 1");
        } catch (ClassNotFoundException e) {
            Log.log(this, "View.SYSTEM_UI_FLAG_LOW_PROFILE set Failed 2");
        } catch (IllegalArgumentException e) {
            Log.log(this, "View.SYSTEM_UI_FLAG_LOW_PROFILE set Failed 3");
        } catch (IllegalAccessException e) {
            Log.log(this, "View.SYSTEM_UI_FLAG_LOW_PROFILE set Failed 4");
        }
        // This runs even when a reflection step threw. If buttonBrightness was set but
        // systemUiVisibility failed, the brightness change still applies.
        getWindow().setAttributes(attrs);
    }

    /**
     * Hook for subclasses; the base class never requests an exit.
     */
    protected boolean shouldExit() {
        return false;
    }

    private void initLifecycle() {
        lifecycle = provider.getLifecycle();
        lifecycle.onCreate(this);
    }

    @Override
    protected void onResume() {
        // The lifecycle is told before super in onResume and onPause, but after super in onStop.
        lifecycle.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        lifecycle.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each onStart opens an analytics session, and onStop closes it, so sessions pair with the
        // periods the activity is started.
        ServiceLocator.getInstance().getStatisticService().startSession();
        // A video ad is requested on every onStart, including a return from the background, unless
        // InAppItems.isAdFree() reports true.
        if (!InAppItems.isAdFree()) {
            adService.showVideoAd();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycle.onStop(this);
        ServiceLocator.getInstance().getStatisticService().endSession();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: lifecycle, views, ads, then the framework. System.exit(1) then ends the
        // whole process, so static state such as currentActivity does not carry into a relaunch.
        lifecycle.onDestroy(this);
        layout.removeAllViews();
        adService.destroyAds();
        super.onDestroy();
        currentActivity = null;
        System.exit(1);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied on every focus change because Android can clear the immersive flags when focus
        // returns, for example after a dialog closes.
        applyImmersiveMode();
    }

    // Immersive flags are looked up by reflection; older API levels just log the failure.
    private void applyImmersiveMode() {
        try {
            Method m = View.class.getMethod("setSystemUiVisibility", int.class);
            Field immersiveSticky = View.class.getDeclaredField("SYSTEM_UI_FLAG_IMMERSIVE_STICKY");
            Field layoutFullscreen = View.class.getDeclaredField("SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN");
            Field hideNavigation = View.class.getDeclaredField("SYSTEM_UI_FLAG_HIDE_NAVIGATION");

            // The three flag values come from View's static fields and are ORed into one mask.
            // getInt ignores its gameView argument because the fields are static.
            m.invoke(gameView,
                    immersiveSticky.getInt(gameView) | layoutFullscreen.getInt(gameView)
                            | hideNavigation.getInt(gameView));

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Serves the legacy showDialog ids: 11 builds the new-version dialog, 10 builds the rate
     * dialog, and any other id returns null, so no dialog is shown.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        AlertDialog.Builder builder;
        switch (id) {
            // new version dialog
            case 11:
                dialog = createNewDialog();
                break;
            // rate dialog
            case 10:
                // Both buttons and the cancel path get their own listener, so a dismissal without
                // pressing a button is logged too.
                builder = new AlertDialog.Builder(this);
                dialog = builder
                        .setTitle(StringResources.rate_dialog_title)
                        .setMessage(StringResources.rate_dialog_body)
                        .setPositiveButton(StringResources.rate_dialog_button_ok,
                                new RateOkListener(this))
                        .setNegativeButton(StringResources.rate_dialog_button_no,
                                new RateNoListener(this))
                        .setOnCancelListener(new RateCancelListener(this))
                        .create();
                break;
            default:
                dialog = null;
        }
        return dialog;
    }

    /**
     * Single positive button whose listener has an empty onClick, so a click only closes the
     * dialog.
     */
    private Dialog createNewDialog() {
        return new AlertDialog.Builder(this)
                .setTitle(StringResources.new_dialog_title)
                .setMessage(StringResources.new_dialog_body)
                .setPositiveButton(StringResources.new_dialog_button_ok,
                        new NewDialogListener(this))
                .create();

    }
}
