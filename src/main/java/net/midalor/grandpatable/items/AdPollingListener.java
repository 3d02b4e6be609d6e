/*
 * Repeats an undo while a scene node is held down. A press sets running and schedules a
 * PollingTask after CombatEffects' current duration. Each run of that task, while running is still
 * true, calls shrinkDuration, then advanceIfReady, then schedules the next task. Release clears
 * running, so the chain ends at its next run.
 */
package net.midalor.grandpatable.items;

import com.badlogic.gdx.utils.Timer;

import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.level.logic.undo.CombatEffects;
import net.midalor.scene.SceneNode;
import net.midalor.scene.StateListener;

class AdPollingListener implements StateListener {
	boolean running;

	final MenuOverlays owner;

	AdPollingListener(MenuOverlays menuOverlays) {
		owner = menuOverlays;
		running = false;
	}

	@Override
	public void onPress(SceneNode node) {
		running = true;
		scheduleNext();
	}

	final void scheduleNext() {
		PollingTask poll = new PollingTask(this);
		Timer.schedule(poll, CombatEffects.getDuration());
	}

	final void advanceIfReady() {
		int currentState = owner.screen.getState();
		// Acts only in state 101; it records the reset time in lastResetTime, which
		// TimeoutCheckListener compares against.
		if (currentState == 101) {
			GameRegistry registry = GameRegistry.getInstance();
			owner.lastResetTime = registry.getElapsedTime();
			owner.level.undo();
		}
	}

	@Override
	public void onRelease(SceneNode node) {
		running = false;
		// Resetting here means a later press does not start from the delay that shrinkDuration
		// left behind.
		CombatEffects.resetDuration();
	}
}
