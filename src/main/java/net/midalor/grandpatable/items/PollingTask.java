package net.midalor.grandpatable.items;

import com.badlogic.gdx.utils.Timer;

import net.midalor.grandpatable.level.logic.undo.CombatEffects;

/**
 * Timer task that runs one polling step and then reschedules itself.
 */
class PollingTask extends Timer.Task {
	final AdPollingListener poller;

	PollingTask(AdPollingListener pollingListener) {
		poller = pollingListener;
	}

	@Override
	public void run() {
		// Keeps repeating for as long as the node stays pressed.
		if (poller.running) {
			// The duration shrinks before rescheduling, so each press repeats faster and faster
			// until release.
			CombatEffects.shrinkDuration();
			poller.advanceIfReady();
			poller.scheduleNext();
		}
	}
}
