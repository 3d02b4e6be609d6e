/*
 * Runs each frame for entities holding a TargetTimer and checks the grid tile under their bounds.
 * Off a hint tile, an active timer is reset, which stamps its hide time. On a tile tagged with
 * HintMarker, the marker's DualInterpolator is aimed at the world position converted from the
 * entity's bounds and then frozen, and the timer is pointed at that hint.
 */
package net.midalor.grandpatable.game.entities.highlight;

import java.util.UUID;

import net.midalor.engine.ecs.components.BoundsCmp;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.engine.ecs.core.EntitySystem;
import net.midalor.grid.Entity;
import net.midalor.grid.GridMetrics;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.game.entities.interpolation.DualInterpolator;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.map.loader.GridController;

public class HintSystem extends EntitySystem {
	
	private Level hintLevel;

	public HintSystem(ComponentStore manager, Level level) {
		super(manager, TargetTimer.class);
		hintLevel = level;
	}
	
	@Override
	public void update(UUID entityId, float delta) {
		// Entities without bounds have no tile to check and are skipped.
		if(hasComponent(entityId, BoundsCmp.class)) {
			GridController grid = hintLevel.getGridController();
			TargetTimer timer = getComponent(entityId, TargetTimer.class);
			BoundsCmp bounds = getComponent(entityId, BoundsCmp.class);
			Entity tile = grid.getTileAt(bounds);
			if(!tile.hasComponent(HintMarker.class)) {
				if(timer.isActive()) {
					timer.reset();
				}
			}else {
				UUID hintId = tile.getComponentId(HintMarker.class);
				if(hasComponent(hintId, DualInterpolator.class)) {
					GridMetrics gm = GameRegistry.getInstance().getGridMetrics();
					
					DualInterpolator di = getComponent(hintId, DualInterpolator.class);
					di.setTargets(gm.toX(bounds.getX()), gm.toZ(bounds.getZ()));
					// After finish, later setTargets calls are ignored, so the hint keeps the
					// first position it was given.
					di.finish();

					// Only the first frame on the tile sets the target, which keeps the original
					// show time; stepping onto another hint tile sets that one.
					if(!timer.active || !hintId.equals(timer.getTarget())) {
						timer.setTarget(hintId);
					}
					
				}
				
			}
		}
	} 
	

}
