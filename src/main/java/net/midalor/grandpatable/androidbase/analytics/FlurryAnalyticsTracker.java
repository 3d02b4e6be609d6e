/*
 * Sends analytics to Flurry through the StatisticService interface. Sessions open and close
 * against the activity that GrandpaTableBaseStarter reports at that moment, using the API key
 * given at construction. Events are passed on with their parameter map and then logged locally.
 */
package net.midalor.grandpatable.androidbase.analytics;

import com.flurry.android.FlurryAgent;

import java.util.Map;

import net.midalor.platform.StatisticService;
import net.midalor.util.Log;
import net.midalor.grandpatable.androidbase.GrandpaTableBaseStarter;

public class FlurryAnalyticsTracker implements StatisticService {
    final private String apiKey;

    public FlurryAnalyticsTracker(String apiKey) {
        this.apiKey = apiKey;
    }

    @Override
    public void startSession() {
        Log.log(this, "Start analitic session");
        // This is set before onStartSession, so location reporting is already off when the session
        // opens.
        FlurryAgent.setReportLocation(false);
        FlurryAgent.onStartSession(GrandpaTableBaseStarter.getCurrentActivity(), apiKey);
    }

    @Override
    public void endSession() {
        Log.log(this, "Stop analitic session");
        FlurryAgent.onEndSession(GrandpaTableBaseStarter.getCurrentActivity());
    }

    @Override
    public void logEvent(String key, Map params) {
        FlurryAgent.logEvent(key, params);
        Log.log(this, "Log event: " + key);
    }

}
