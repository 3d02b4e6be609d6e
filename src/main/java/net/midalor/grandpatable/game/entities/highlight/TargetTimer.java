/*
 * Component storing which hint an entity is on and when that hint was shown or hidden, both
 * stamped from the game's elapsed time; setTarget activates it and reset clears it.
 */
package net.midalor.grandpatable.game.entities.highlight;

import java.util.UUID;

import net.midalor.engine.ecs.core.Component;
import net.midalor.grandpatable.GameRegistry;

/**
 * Remembers the highlighted target and when it was shown and hidden.
 */
public class TargetTimer implements Component {
	
	UUID targetId = null;
	boolean active = false;
	float showTime = 0.0f;
	float hideTime = 0.0f;
	
	public boolean isActive() {
		return active;
	}

	public UUID getTarget() {
		return targetId;
	}
	
	public float getShowTime() {
		return showTime;
	}
	
	public float getHideTime() {
		return hideTime;
	}

	public void reset() {
		targetId = null;
		active = false;
		// reset keeps showTime, so both times stay readable after hiding.
		hideTime = GameRegistry.getInstance().getElapsedTime();
	}

	public void setTarget(UUID uuid) {
		targetId = uuid;
		active = true;
		showTime = GameRegistry.getInstance().getElapsedTime();
	}
	
}
