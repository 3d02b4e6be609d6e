package net.midalor.engine.ecs.systems;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.midalor.engine.ecs.components.BoundsCmp;
import net.midalor.engine.ecs.components.PositionCmp;
import net.midalor.engine.ecs.components.cell.Occupancy;
import net.midalor.engine.ecs.core.GameSystem;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.grid.Entity;
import net.midalor.grid.GridMetrics;
import net.midalor.grandpatable.game.entities.interpolation.DualInterpolator;
import net.midalor.grandpatable.level.Level;

/**
 * Runs first every frame. A moving entity's grid cell follows the cell its world position is in
 * (x and z; y is carried along), and every entity with a grid cell is kept in the Occupancy of
 * that cell only.
 */
public class RenderSystem implements GameSystem {

	private ComponentStore store;
	private Level level;
	private GridMetrics metrics;

	/**
	 * The cell each entity was put on, so it can be taken off again when it moves.
	 */
	private Map<UUID, Entity> placed = new HashMap<UUID, Entity>();

	public RenderSystem(ComponentStore store, Level level, GridMetrics metrics) {
		this.store = store;
		this.level = level;
		this.metrics = metrics;
	}

	@Override
	public void update(float delta) {
		// Rebuilt each frame, so placed keeps only entities that still hold a BoundsCmp.
		Map<UUID, Entity> now = new HashMap<UUID, Entity>();
		for (UUID id : store.getEntitiesWith(BoundsCmp.class)) {
			// Cells hold their own grid position; only what stands on them is placed.
			if (store.hasComponent(id, Occupancy.class)) {
				continue;
			}
			BoundsCmp bounds = store.getComponent(id, BoundsCmp.class);
			if (store.hasComponent(id, DualInterpolator.class)) {
				PositionCmp position = store.getComponent(id, PositionCmp.class);
				// Only x and z follow the world position, and y keeps its value. The BoundsCmp is
				// changed in place, so everyone holding it sees the new cell.
				bounds.setX(metrics.toColumn(position.getX()));
				bounds.setZ(metrics.toLayer(position.getZ()));
			}
			Entity tile = level.getGridController().getTileAt(bounds);
			Entity before = placed.get(id);
			// Cells are compared by reference, so an entity standing still is added to its cell
			// once rather than every frame.
			if (before != tile) {
				if (before != null) {
					before.removeOccupant(id);
				}
				tile.addOccupant(id);
			}
			now.put(id, tile);
		}
		placed = now;
	}
}
