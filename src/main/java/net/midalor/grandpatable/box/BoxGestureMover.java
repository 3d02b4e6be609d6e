/*
 * Holds the movement state for one box during a gesture. startGesture checks that the entity has
 * TokenSide and reads its BoundsCmp. It then asks the level's GridController, for each direction,
 * whether the box may move and how many steps it can take. The results sit in package fields that
 * BoxMoverReader exposes read-only, and stop clears the bounds and the active flag.
 */
package net.midalor.grandpatable.box;

import java.util.UUID;

import net.midalor.engine.ecs.components.BoundsCmp;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.grid.Direction;
import net.midalor.grandpatable.ecs.components.TokenSide;
import net.midalor.grandpatable.core.cache.CacheStub;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.map.loader.GridController;

public class BoxGestureMover {

	private Level game;
	ComponentStore entities;

	public BoxGestureMover(Level game, ComponentStore entities, CacheStub cache) {
		this.game = game;
		this.entities = entities;
	}
	
	private boolean active = false;
	/**
	 * Bounds of the current box, set by startGesture and set to null by stop; canMoveDirection
	 * reads it to find the neighbour tile.
	 */
	BoundsCmp bounds;
	
	private boolean canMoveNorth = false;
	private boolean canMoveSouth = false;
	private boolean canMoveEast = false;
	private boolean canMoveWest = false;

	int steps;
	/**
	 * Step counts for each direction; a direction that canMoveDirection rejected stays at 0.
	 */
	int northDistance;
	int eastDistance;
	int southDistance;
	int westDistance;

	private boolean blocked = false;
	private boolean pinned = false;
	
	/** current box */
	UUID entityId;
	public boolean isActive() {
		return active;
	}

	/** Starts a gesture for the given box entity and computes where it can move */
	public void startGesture(UUID boxEntity) {
		// Any entity without TokenSide raises IllegalArgumentException before any field changes,
		// so the previous gesture state is kept.
		if (!entities.hasComponent(boxEntity, TokenSide.class)) {
			throw new IllegalArgumentException("BoxGestureMover.initGesture4Box: inBoxEntity need to have BoxCmp");
		}

		this.entityId = boxEntity;

		active = true;
		steps = 0;
		pinned = false;
		blocked = false;
		
		// bounds must be set before computeBlockedDirections, because canMoveDirection looks up
		// the neighbour from its x, y and z.
		bounds = entities.getComponent(boxEntity, BoundsCmp.class);
		
		computeBlockedDirections(boxEntity);
		computeDistances(boxEntity);
	}

	private void computeBlockedDirections(UUID boxEntity) {
		canMoveNorth = canMoveDirection(Direction.NORTH, boxEntity);
		canMoveSouth = canMoveDirection(Direction.SOUTH, boxEntity);
		canMoveEast  = canMoveDirection(Direction.EAST, boxEntity);
		canMoveWest  = canMoveDirection(Direction.WEST, boxEntity);

		steps = 0;
	}
	
	private void computeDistances(UUID box) {
		northDistance  = southDistance = eastDistance = westDistance = 0;

		// Steps are counted only where the flag allows, so a direction whose neighbour refuses
		// entry keeps 0 even if GridController reports free steps.
		if (canMoveNorth) {
			northDistance = countSteps(Direction.NORTH, box);
		}

		if (canMoveSouth) {
			southDistance = countSteps(Direction.SOUTH, box);
		}
		
		if (canMoveWest) {
			westDistance = countSteps(Direction.WEST, box);
		}
		
		if (canMoveEast) {
			eastDistance = countSteps(Direction.EAST, box);
		}
		
	}

	private int countSteps(Direction direction, UUID box) {
		return game.getGridController().countSteps(direction, box);
	}

	private boolean canMoveDirection(Direction direction, UUID box) {
		boolean can = true;
		GridController tiles = game.getGridController();

		// A direction is open only when GridController counts at least one step and the
		// neighbouring tile accepts the box; the ternary makes can false whenever canEnter is
		// false.
		can = (tiles.countSteps(direction, box) == 0) ? false : true;

		// check if next neighbour allows to enter
		if (can) {
			BoundsCmp pos = tiles.getNeighbour(direction,
					bounds.getX(), bounds.getY(), bounds.getZ()).getTransform();
			boolean canEnter = tiles.canEnter(pos.getX(), pos.getY(), pos.getZ(), box);
			can = (canEnter) ? can : canEnter;
		}
		return can;
	}

	/**
	 * The distances and flags from the last gesture are kept; only bounds and active are reset.
	 */
	public void stop() {
		bounds = null;
		active = false;
	}
	
}
