/*
 * Sets or clears the entity's flag on each update: it is activated only when the grid reports the
 * entity both on a goal and at its target, and deactivated otherwise.
 */
package net.midalor.grandpatable.flags;

import java.util.UUID;

import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.engine.ecs.core.EntitySystem;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.map.loader.GridController;

/**
 * Activates a flag while its entity is on a goal and has reached its target;
 * deactivates it otherwise.
 */
public class FlagSystem extends EntitySystem {

	Level world;

	public FlagSystem(ComponentStore registry, Level world) {
		super(registry, FlagComponent.class);
		this.world = world;
	}

	@Override
	public void update(UUID id, float delta) {
		GridController grid = world.getGridController();

		FlagComponent flagCmp = getComponent(id,
				FlagComponent.class);

		// The at-target check runs only on a goal; off a goal the flag is cleared regardless, so a
		// flag set on an earlier update is reset.
		final boolean onGoal = grid.isGoal(id);
		if (onGoal) {

			boolean atTarget = world.getGridController().isAtTarget(id);
			if (atTarget) {
				flagCmp.activate();
			} else {
				flagCmp.deactivate();
			}

		} else {
			flagCmp.deactivate();
		}

	}
}
