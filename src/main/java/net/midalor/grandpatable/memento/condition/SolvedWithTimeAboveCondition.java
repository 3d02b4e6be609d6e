/*
 * Unlock check that passes in debug mode, or on events with id 2 when the time since the tracker's
 * start time strictly exceeds the configured seconds.
 */
package net.midalor.grandpatable.memento.condition;

import net.midalor.grandpatable.GameApp;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.memento.MementoLevel;
import net.midalor.grandpatable.memento.ProgressTracker;
import net.midalor.util.event.Event;

public class SolvedWithTimeAboveCondition implements Condition {

	float seconds;
	MementoLevel level;
	
	public SolvedWithTimeAboveCondition(float seconds, MementoLevel level) {
		this.seconds = seconds;
		this.level = level;
	}

	@Override
	public boolean isSatisfied(ProgressTracker tracker, Event e) {
		// when we are in debug mode, unlock everything
		if (GameApp.debugMode)
			return true;
		
		// only if event is valid, process it
		
		if (e.getId() == 2) {
			// Registry clock minus tracker start: 95.0 - 20.0 = 75.0 passes a 60-second limit,
			// while exactly 60 does not.
			float passed = GameRegistry.getInstance().getElapsedTime()-tracker.getStartTime();
			if (passed > seconds)
				return true;
		}
		
		return false;
	}

}
