/*
 * Creates a single EventBus on the first getCache call and returns that same instance on every
 * later call.
 */
package net.midalor.grandpatable.core;

import net.midalor.util.event.EventBus;

public class CacheHolder {
    static CacheHolder instance;
    private EventBus cache;

    private CacheHolder() {
        cache = new EventBus();
    }

    public static EventBus getCache() {
        if (instance == null) {
            instance = new CacheHolder();
        }

        return instance.cache;
    }
}
