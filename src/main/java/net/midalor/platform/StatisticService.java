/*
 * Analytics sink: sessions are started, get named events logged, then ended.
 */
package net.midalor.platform;

import java.util.Map;

public interface StatisticService {
    void startSession();
    void logEvent(String eventName, Map eventProperties);
    void endSession();
}
