/*
 * Stand-in for the analytics service on the desktop start (the Android build's FlurryAnalyticsTracker needs an
 * Android activity): it records nothing.
 */
package net.midalor.grandpatable.desktop;

import java.util.Map;

import net.midalor.platform.StatisticService;

public class DesktopStatistics implements StatisticService {

	@Override
	public void startSession() {
	}

	@Override
	public void logEvent(String eventName, Map eventProperties) {
	}

	@Override
	public void endSession() {
	}
}
