/*
 * Android activity that sets the game's global flags, wires a no-op game-services object and a
 * ServiceLocator into the base starter, and opens external links when the game posts certain
 * events. The constructor sets the GameApp flags and loads the sound paths before onCreate runs.
 * onCreate passes the services to init before calling super.onCreate, then subscribes to the link
 * events and runs the license check.
 */
package net.midalor.grandpatable.demohd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import net.midalor.grandpatable.GameApp;
import net.midalor.grandpatable.Store;
import net.midalor.grandpatable.common.SoundPaths;
import net.midalor.grandpatable.androidbase.GrandpaTableBaseStarter;
import net.midalor.grandpatable.core.CacheHolder;
import net.midalor.grandpatable.license.LicenseServer;
import net.midalor.platform.services.GameServices;
import net.midalor.util.event.Event;
import net.midalor.util.event.EventListener;

public class GrandpaTableAndroidStarter extends GrandpaTableBaseStarter implements EventListener {

    /**
     * Static so DevicePlatform can reach the live activity through getLiveActivity; it holds the most
     * recently created instance.
     */
    private static Activity liveActivity;

    /**
     * Runs when Android instantiates the activity, before onCreate, so these static GameApp
     * settings and the sound paths are in place for everything created later.
     */
    public GrandpaTableAndroidStarter() {
        GameApp.hintsEnabled = false;
        GameApp.paused = false;
        GameApp.tutorialShown = false;
        GameApp.touchEnabled = false;
        GameApp.adsEnabled = false;
        GameApp.vibrationEnabled = false;
        GameApp.cheatsEnabled = true;
        GameApp.pendingCallbacks.add(Store.GOOGLE);
        SoundPaths.loadPaths();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Stored first, so any DevicePlatform call made during the rest of setup already sees this
        // activity.
        liveActivity = this;
        gameServices = new NoOpListener();
        services = new ServiceLocator(gameServices);
        init(services, "YOUR_API_KEY");
        super.onCreate(savedInstanceState);
        subscribeToLinkEvents();
        LicenseServer.check();
    }

    public static Activity getLiveActivity() {
        return liveActivity;
    }

    // Subscribes this activity to events 100 and 101, handled in onEvent
    private void subscribeToLinkEvents() {
        CacheHolder.getCache().subscribe(this, 100, 101);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    ServiceLocator services;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The lifecycle listener gets the first chance at the result; the NoOpLifecycle returned
        // here always reports false, so every result reaches the base activity.
        boolean handled = services.getLifecycleListener().handleActivityResult(requestCode, resultCode, data);
        if(!handled) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onEvent(Event e) {
        // Each opener is posted with runOnUiThread so the activity starts on the UI thread,
        // whichever thread delivered the event; id 100 opens the Sokoban link and id 101 the
        // market link.
        if (e.getId() == 100) {
            runOnUiThread(new SokobanLinkOpener(this));
        }
        if (e.getId() == 101) {
            runOnUiThread(new MarketLinkOpener(this));
        }
    }

    private GameServices gameServices;
}
