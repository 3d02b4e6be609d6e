package net.midalor.grandpatable.save;

import com.badlogic.gdx.utils.Timer;

import net.midalor.grandpatable.storage.Settings;

/**
 * Watches the frame time while HD graphics (bloom) are on. On sustained lag it switches bloom off
 * and marks the "autoperf" notice as pending; the game screen shows that notice.
 */
public class PerfMonitor extends Timer.Task {

	private final Settings settings;
	private final FrameTimeSampler sampler = new FrameTimeSampler(25, 0L);

	public PerfMonitor(Settings settings) {
		this.settings = settings;
	}

	/**
	 * Samples four times a second from now on; a second call does not schedule it twice.
	 */
	public void start() {
		if (!isScheduled()) {
			// The first check comes a quarter second after the call, then every quarter second.
			Timer.schedule(this, 0.25f, 0.25f);
		}
	}

	/**
	 * Drops the samples taken so far, so a new round starts.
	 */
	public void reset() {
		sampler.reset();
	}

	@Override
	public void run() {
		// Once bloom is off the sampler is no longer asked, though the task keeps running.
		if (settings.isBloom() && sampler.detectLag()) {
			settings.setBloom(false);
			// Runs only in the same tick that turns bloom off.
			settings.setAutoPerfPending(true);
		}
	}
}
