package net.midalor.grandpatable.demohd;

import net.midalor.grandpatable.androidbase.AppComponents;
import net.midalor.grandpatable.androidbase.lifecycle.ActivityLifecycle;
import net.midalor.grandpatable.demohd.platform.DevicePlatform;
import net.midalor.grandpatable.demohd.platform.PlatformStore;
import net.midalor.platform.AdService;
import net.midalor.platform.PlatformOperations;
import net.midalor.platform.services.GameServices;

/**
 * Creates platform pieces on demand; the lifecycle listener and store are created once and reused,
 * while getPlatformOperations builds a new DevicePlatform on each call.
 */
public class ServiceLocator implements AppComponents {

    GameServices gameServices;
    PlatformStore store;
    NoOpLifecycle lifecycleListener;

    ServiceLocator(GameServices gameServices) {
        this.gameServices = gameServices;
    }

    public NoOpLifecycle getLifecycleListener() {
        // Lazy creation on first use; there is no synchronisation, so calls are expected from a
        // single thread.
        if (lifecycleListener == null) {
           lifecycleListener = new NoOpLifecycle();
        }
        return lifecycleListener;
    };

    public PlatformStore getStore() {
        if (store == null) {
            store = new PlatformStore();
        }
        return store;
    }

    @Override
    public ActivityLifecycle getLifecycle() {
        // The lifecycle slot is served by the same lifecycle object that onActivityResult uses.
        return getLifecycleListener();
    }

    @Override
    public PlatformOperations getPlatformOperations() {
        return new DevicePlatform(getLifecycleListener(), gameServices);
    }

    @Override
    public AdService getAdService() {
        return getStore();
    }
}
