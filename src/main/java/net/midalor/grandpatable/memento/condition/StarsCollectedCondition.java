/*
 * Unlock check that passes when the total stars collected in one world reach the required count,
 * or always in debug mode.
 */
package net.midalor.grandpatable.memento.condition;

import net.midalor.grandpatable.GameApp;
import net.midalor.grandpatable.map.loader.LevelData;
import net.midalor.grandpatable.memento.ProgressTracker;
import net.midalor.util.event.Event;

public class StarsCollectedCondition implements Condition {

	private int world;
	private int count;
	
	public StarsCollectedCondition(int world, int count)
	{
		this.world = world;
		this.count = count;
	}
	

	@Override
	public boolean isSatisfied(ProgressTracker tracker, Event e) {
		// never require star, if we are in debug mode
		if (GameApp.debugMode)
			return true;
		
		LevelData levelData = LevelData.getInstance();
		// The comparison is inclusive, so with count 10, exactly 10 collected stars already pass;
		// the event plays no part.
		return levelData.getStarsCollected(world) >= count;
	}

}
