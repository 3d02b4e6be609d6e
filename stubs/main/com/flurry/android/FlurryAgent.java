/*
 * Stand-in for the Flurry analytics SDK (an outside service that cannot be had here): it records nothing.
 */
package com.flurry.android;

import java.util.Map;

import android.content.Context;

public final class FlurryAgent {
	private FlurryAgent() {
	}

	public static void setReportLocation(boolean reportLocation) {
	}

	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
	}
}
