/*
 * Unlock check that passes once the tracker's coin use count reaches the required count, whatever
 * the event; debug mode always passes.
 */
package net.midalor.grandpatable.memento.condition;

import net.midalor.grandpatable.GameApp;
import net.midalor.grandpatable.memento.ProgressTracker;
import net.midalor.util.event.Event;

public class UsedSolutionCondition implements Condition {

	int solutionCount;
	
	public UsedSolutionCondition(int count) {
		solutionCount = count;
	}

	@Override
	public boolean isSatisfied(ProgressTracker tracker, Event e) {
		if (GameApp.debugMode)
			return true;
		return (tracker.getCoinUses() >= solutionCount);
	}

}
