/*
 * Unlock check that passes when a given level in a given world has at least the required star
 * count, or always in debug mode.
 */
package net.midalor.grandpatable.memento.condition;

import net.midalor.grandpatable.GameApp;
import net.midalor.grandpatable.map.loader.LevelData;
import net.midalor.grandpatable.memento.ProgressTracker;
import net.midalor.util.event.Event;

public class LevelStarsCondition implements Condition {
	
	int world;
	int level;
	int stars;
	
	public LevelStarsCondition(int w, int lvl, int star)
	{
		this.world = w;
		this.level = lvl;
		this.stars = star;
	}

	@Override
	public boolean isSatisfied(ProgressTracker tracker, Event e) {
		if (GameApp.debugMode)
			return true;
		
		LevelData ld = LevelData.getInstance();
		// A level unknown to LevelData fails instead of being queried for stars.
		if (ld.hasLevel(world, level))
		{
			return ld.getStars(world, level) >= stars;
		}
		return false;
	}

}
