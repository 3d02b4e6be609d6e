package net.midalor.grandpatable.pieces;

import java.util.UUID;

import net.midalor.engine.ecs.components.BoundsCmp;
import net.midalor.engine.ecs.components.cell.Occupancy;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.engine.ecs.core.GameSystem;
import net.midalor.grid.Direction;
import net.midalor.grid.Entity;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.assets.SoundEffects;
import net.midalor.grandpatable.touch.TouchManager;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.map.loader.GridController;
import net.midalor.grandpatable.map.loader.TileAction;
import net.midalor.grandpatable.gate.activation.ActivationTimer;
import net.midalor.grandpatable.game.entities.interpolation.DualInterpolator;
import net.midalor.grandpatable.gate.key.KeyHolderComponent;
import net.midalor.grandpatable.gate.key.TokenIdComponent;
import net.midalor.grandpatable.tiles.TileComponent;

/**
 * Counts connected groups of pieces of one colour and starts every piece of a
 * group once the group is as large as the grid's value for that colour.
 */
public class PieceSystem implements GameSystem {

	ComponentStore registry;

	Level level;

	/**
	 * Clears the visited flag of every piece before counting.
	 */
	private TileAction listener;

	public PieceSystem(Level level, ComponentStore registry) {
		this.registry = registry;

		this.level = level;

		this.listener = createListener();

	}

	private TileAction createListener() {
		return new PieceListener(this);
	}

	@Override
	public void update(float delta) {
		GridController grid = level.getGridController();
		// Visited flags are cleared before counting so that every frame's group count starts
		// fresh.
		grid.forEachTile(listener);

		TouchManager manager = GameRegistry.getInstance().getTouchManager();
		for (UUID e : (Iterable<UUID>) manager.getHistory()) {
			// The null check runs after hasComponent, so a null id reaches the store first.
			boolean hasPiece = registry.hasComponent(e, PieceComponent.class) && e != null;
			if (!hasPiece) {
				continue;
			}
			updateEntity(e, delta);
		}

	}

	/**
	 * Counts the group of the entity's piece and starts the whole group if it
	 * is complete.
	 * 
	 * @param e
	 *            entity id
	 * @param delta
	 *            frame time
	 */
	public void updateEntity(UUID e, float delta) {
		PieceComponent pieceCmp = this.registry
				.getComponent(e, PieceComponent.class);

		boolean enabled = pieceCmp.enabled;
		boolean inactive = !pieceCmp.isActive();
		// Only enabled pieces that have not yet started are counted.
		if (!inactive || !enabled) {
			return;
		}

		GridController grid = level.getGridController();
		BoundsCmp bounds = this.registry.getComponent(e,
				BoundsCmp.class);
		Entity tile = grid.getTileAt(bounds);
		int cellCount = grid.countPieces(pieceCmp.getColour());

		int componentCount = countPaths(tile, grid, cellCount,
				pieceCmp.getColour());
		// The group must match the grid's value exactly; a group larger than that value does not
		// start.
		boolean fullCount = componentCount == cellCount;

		if (fullCount) {
			// Propagation ignores the enabled, blocker and movable checks used in counting, so it
			// can start pieces the count skipped.
			propagate(tile, grid, pieceCmp.getColour());
			SoundEffects sfx = GameRegistry.getInstance().getSoundEffects();
			sfx.playNothing();
		}
	}

	/**
	 * Whether the entity is interpolated and has not reached its target yet.
	 */
	private boolean isBlocked(UUID entityId) {

		boolean moving = registry.hasComponent(entityId, DualInterpolator.class);

		boolean result = moving
				&& !level.getGridController().isAtTarget(entityId);
		return result;
	}

	/**
	 * Whether the entity holds a key and stands on a token tile whose
	 * activation timer is not active.
	 */
	private boolean isLockedByBlocker(UUID entityId) {

		boolean hasKey = registry.hasComponent(entityId,
				KeyHolderComponent.class);

		boolean locked = false;

		if (hasKey) {
			GridController grid = level.getGridController();
			Entity tile = grid.getTileAt(entityId);

			if (tile.hasComponent(TokenIdComponent.class)) {
				UUID timerId = tile.getComponentId(TokenIdComponent.class);

				ActivationTimer timer = registry.getComponent(
						timerId, ActivationTimer.class);

				boolean inactive = timer.isActive() == false;
				return inactive;
			}

		}

		return locked;
	}

	/**
	 * Counts the connected pieces of the given colour reachable from the
	 * entity, marking each counted piece as visited.
	 */
	private int countPaths(Entity entity, GridController grid, int targetValue,
			PieceColour colour) {

		boolean linked = entity.hasComponentOf(TileComponent.class);

		UUID pieceId = entity.getComponentId(PieceComponent.class);
		if (pieceId == null) {
			return 0;
		}

		PieceComponent cmp = registry.getComponent(pieceId,
				PieceComponent.class);
		if (!cmp.enabled) {
			return 0;
		}

		boolean locked = isLockedByBlocker(pieceId);
		if (locked) {
			return 0;
		}

		// The visited flag stops the recursion from counting a piece twice or looping around
		// cycles.
		if (cmp.flagged) {
			return 0;
		}

		// Pieces standing on linked tiles are never counted.
		if (linked) {
			return 0;
		}

		if (!cmp.getColour().equals(colour)) {
			return 0;
		}

		boolean settled = !isBlocked(pieceId);
		if (!settled) {
			return 0;
		}

		Occupancy occupancy = entity
				.getComponent(Occupancy.class);
		if (!occupancy.isPassable()) {
			return 0;
		}

		// The piece is marked before recursing so that neighbours cannot count back into it.
		cmp.flagged = true;

		Entity north = grid.getNeighbour(Direction.NORTH, entity);
		Entity south = grid.getNeighbour(Direction.SOUTH, entity);
		Entity east = grid.getNeighbour(Direction.EAST, entity);
		Entity west = grid.getNeighbour(Direction.WEST, entity);

		boolean n = grid.canMoveBetween(entity, north);
		boolean s = grid.canMoveBetween(entity, south);
		boolean e = grid.canMoveBetween(entity, east);
		boolean w = grid.canMoveBetween(entity, west);

		int total = 0;

		if (north != null && n) {
			total += countPaths(north, grid, targetValue, colour);
		}

		if (south != null && s) {
			total += countPaths(south, grid, targetValue, colour);

		}

		if (east != null && e) {
			total += countPaths(east, grid, targetValue, colour);
		}
		if (west != null && w) {
			total += countPaths(west, grid, targetValue, colour);

		}

		// The count includes this piece, so a single isolated piece counts 1.
		total++;

		return total;
	}

	/**
	 * Starts this piece and, recursively, its connected neighbours of the same
	 * colour.
	 * 
	 * @param colour
	 *            only pieces of this colour are started
	 */
	private void propagate(Entity entity, GridController grid,
			PieceColour colour) {
		UUID pieceId = entity.getComponentId(PieceComponent.class);
		if (pieceId == null) {
			return;
		}

		PieceComponent cmp = registry.getComponent(pieceId,
				PieceComponent.class);
		boolean otherColour = !cmp.getColour().equals(colour);
		if (otherColour) {
			return;
		}

		// Already active pieces end the recursion, which plays the role of the visited flag here.
		if (cmp.isActive()) {
			return;
		}

		cmp.start();

		Entity north = grid.getNeighbour(Direction.NORTH, entity);
		Entity south = grid.getNeighbour(Direction.SOUTH, entity);
		Entity east = grid.getNeighbour(Direction.EAST, entity);
		Entity west = grid.getNeighbour(Direction.WEST, entity);

		boolean n = grid.canMoveBetween(entity, north);
		boolean s = grid.canMoveBetween(entity, south);
		boolean e = grid.canMoveBetween(entity, east);
		boolean w = grid.canMoveBetween(entity, west);

		if (north != null && n) {
			propagate(north, grid, colour);
		}

		if (south != null && s) {
			propagate(south, grid, colour);

		}

		if (east != null && e) {
			propagate(east, grid, colour);
		}
		if (west != null && w) {
			propagate(west, grid, colour);

		}

	}
}
