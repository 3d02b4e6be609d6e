/*
 * Each frame moves the position of every entity with a DualInterpolator one step toward its
 * targets, using the component's x mover for world x and its y mover for world z.
 */
package net.midalor.grandpatable.game.entities.interpolation;

import java.util.UUID;

import net.midalor.engine.ecs.components.PositionCmp;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.engine.ecs.core.EntitySystem;
import net.midalor.grandpatable.level.Level;

public class InterpolationSystem extends EntitySystem {

	ComponentStore store;
	
	/**
	 * Moves the position of every entity with a {@link DualInterpolator}
	 * towards the interpolator's targets each frame.
	 * @param manager
	 * @param level
	 */
	public InterpolationSystem(ComponentStore manager, Level level) {
		super(manager, DualInterpolator.class);
		store = manager;
	}

	@Override
	public void update(UUID entityId, float delta) {
		DualInterpolator interpolator = store.getComponent(entityId, DualInterpolator.class);
		PositionCmp pos = store.getComponent(entityId, PositionCmp.class);
		
		float oldX = pos.getX();
		// The interpolator's y axis drives world z, matching HintSystem's setTargets call.
		float oldY = pos.getZ();
		// Each mover gets the current position and the frame delta and returns the next position.
		float newX = interpolator.xInterpolator.update(oldX, delta);
		float newY = interpolator.yInterpolator.update(oldY, delta);
		pos.setX(newX);
		pos.setZ(newY);
	}

}
