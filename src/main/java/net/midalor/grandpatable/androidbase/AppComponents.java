/*
 * Supplies the platform operations, activity lifecycle and ad service that GrandpaTableBaseStarter
 * reads and registers during onCreate.
 */
package net.midalor.grandpatable.androidbase;

import net.midalor.grandpatable.androidbase.lifecycle.ActivityLifecycle;
import net.midalor.platform.AdService;
import net.midalor.platform.PlatformOperations;

public interface AppComponents {
	
	PlatformOperations getPlatformOperations();
	ActivityLifecycle getLifecycle();
	AdService getAdService();

}
