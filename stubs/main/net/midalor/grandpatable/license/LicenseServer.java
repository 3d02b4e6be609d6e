/*
 * Stand-in for the store's licence server (its check is not in the project and cannot be had here): it always
 * refuses. check() answers with bus event 103 carrying is_valid 0, which LicenseListener turns into the
 * unlicensed path. Both starts call it.
 */
package net.midalor.grandpatable.license;

import net.midalor.grandpatable.core.CacheHolder;
import net.midalor.util.event.IdBundle;

public class LicenseServer {

	/**
	 * The answer is queued, as a licence server's answer comes from another thread; the gameplay screen
	 * flushes the queue each frame, after LicenseListener has subscribed in show().
	 */
	public static void check() {
		IdBundle answer = new IdBundle(103);
		answer.put("is_valid", "0");
		CacheHolder.getCache().enqueue(answer);
	}
}
