package net.midalor.grandpatable.tiles;

import java.util.Set;
import java.util.UUID;

import net.midalor.engine.ecs.components.BoundsCmp;
import net.midalor.engine.ecs.components.PositionCmp;
import net.midalor.engine.ecs.components.cell.Occupancy;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.engine.ecs.core.EntitySystem;
import net.midalor.grid.Direction;
import net.midalor.grid.Entity;
import net.midalor.grid.GridMetrics;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.touch.TouchManager;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.map.loader.GridController;
import net.midalor.grandpatable.game.entities.interpolation.DualInterpolator;
import net.midalor.grandpatable.game.entities.highlight.TargetTimer;
import net.midalor.grandpatable.ecs.components.TokenSide;

/**
 * Links tiles of the same colour and moves the token standing on one of them
 * over to the other.
 */
public class LinkSystem extends EntitySystem {

	Level level;

	public LinkSystem(Level level, ComponentStore registry) {
		super(registry, TileComponent.class);
		this.level = level;
	}

	@Override
	public void update(UUID id, float delta) {
		GridController grid = level.getGridController();

		TileComponent tileCmp = getComponent(id,
				TileComponent.class);
		BoundsCmp bounds = getComponent(id, BoundsCmp.class);

		Entity cell = grid.getTileAt(bounds);

		if (cell.hasComponent(TokenSide.class)) {

			UUID tokenId = cell.getComponentId(TokenSide.class);
			// A misplaced token is ignored, so the tile neither activates nor links.
			boolean settled = !grid.isMisplaced(tokenId);
			if (settled) {

				boolean activated = tileCmp.activated;
				// Linking takes two updates: the first activates the tile, and a later one links
				// it.
				if (activated) {
					tryLink(id, tileCmp, tokenId);
				} else {

					boolean stillSettled = !grid.isMisplaced(tokenId);
					if (stillSettled) {
						tileCmp.activate();
					}

				}
			}
		}
	}

	/**
	 * Links the tile once the elapsed time has reached the tile's activation
	 * time.
	 */
	private void tryLink(UUID id, TileComponent tileCmp, UUID tokenId) {
		float sinceActivation = GameRegistry.getInstance().getElapsedTime()
				- tileCmp.getCooldown();

		// Cooldown is the activation time, so for example activation at 3.0 and elapsed 3.0 give
		// sinceActivation 0, and the link proceeds on the next update.
		boolean due = sinceActivation >= 0;
		if (due) {
			linkPairs(id, tokenId);
			return;
		}
	}

	/**
	 * Links the tile with other tiles of the same colour and moves the token
	 * towards them.
	 * 
	 * @param tileId
	 *            id of the tile
	 * @param tokenId
	 *            id of the token on the tile
	 */
	private void linkPairs(UUID tileId, UUID tokenId) {

		Set<UUID> tiles = getEntitiesWith(TileComponent.class);

		for (UUID otherId : tiles) {
			// Reference comparison of UUIDs; this relies on the store returning the same instance
			// for the tile's own id.
			if (otherId == tileId) {
				continue;
			}

			TileComponent tileCmp = getComponent(tileId,
					TileComponent.class);
			TileComponent otherCmp = getComponent(otherId,
					TileComponent.class);

			if (sameColour(tileCmp, otherCmp) == false) {
				continue;
			}

			// Links are set before the occupancy check, so the pair is recorded even when the
			// other tile already holds a token.
			tileCmp.linkedId = otherId;
			otherCmp.linkedId = tileId;

			GameRegistry registry = GameRegistry.getInstance();
			GridMetrics metrics = registry.getGridMetrics();

			GridController grid = level.getGridController();

			BoundsCmp otherBounds = getComponent(otherId,
					BoundsCmp.class);

			Entity otherCell = grid.getTileAt(otherBounds);
			boolean occupied = otherCell.hasComponent(TokenSide.class);
			if (occupied) {
				continue;
			}

			DualInterpolator interpolator = getComponent(tokenId,
					DualInterpolator.class);
			BoundsCmp tokenBounds = getComponent(tokenId,
					BoundsCmp.class);
			PositionCmp tokenPosition = getComponent(tokenId,
					PositionCmp.class);

			// world position of the other tile
			float tileX = metrics.toX(otherBounds.getX());
			float tileZ = metrics.toZ(otherBounds.getZ());

			boolean locked = isLocked(tokenId);

			// return, not continue: while the token moves, the remaining tiles of the same colour
			// are not processed in this pass.
			if (locked) {
				return;
			}

			Direction exitDir = otherCmp.getPiece();
			boolean destinationClear = isLinkable(exitDir, otherCell);
			boolean exitFree = hasBlocker(exitDir, otherCell) == false;
			// When the exit beyond the partner is blocked, the token is pushed back in this tile's
			// own direction and the tile must activate again.
			if (destinationClear == false || exitFree == false) {

				Direction backDir = tileCmp.getPiece();

				TouchManager touchManager = registry.getTouchManager();
				touchManager.handleTouch(backDir, tokenId, level, true);
				tileCmp.activated = false;
				continue;
			} else {
				// Render position and grid bounds are both set to the partner tile, so the token
				// teleports before interpolating.
				tokenPosition.setX(tileX);
				tokenPosition.setZ(tileZ);
				tokenBounds.setX(otherBounds.getX());
				tokenBounds.setZ(otherBounds.getZ());

				interpolator.setTargets(tileX, tileZ);

				boolean canOverride = checkRelease(tokenId);

				// Before the deadline, with a padding of 0.6, the level undoes its last state and no
				// touch is issued for this pair.
				if (canOverride) {
					this.level.undo();
					continue;
				}
			}

			// Pauses touch handling when a matching tile facing back lies further along the exit
			// direction.
			boolean partnerAhead = canLink(exitDir, otherCell, tokenId, otherCmp.getColour());

			TouchManager touchManager = registry.getTouchManager();
			touchManager.setPaused(partnerAhead);
			touchManager.handleTouch(exitDir, tokenId, this.level);
			tileCmp.activated = false;

		}

	}

	/**
	 * Follows the direction from the tile until a tile component is found and
	 * checks that it faces back and has the given colour.
	 */
	private boolean canLink(Direction exitDir, Entity cell, UUID tokenId,
			char colour) {

		GridController grid = level.getGridController();
		Entity target = grid.getNeighbour(exitDir, cell);
		boolean matches = false;
		if (target == null) {
			return false;
		}

		BoundsCmp bounds = target.getTransform();
		boolean enterable = grid.canEnter(bounds.getX(), bounds.getY(),
				bounds.getZ(), tokenId);

		if (enterable == false) {
			return false;
		}

		// The TargetTimer check is made on the starting tile, not on the neighbour, and it ends
		// the search.
		boolean hasTimer = cell.hasComponentOf(TargetTimer.class);
		if (hasTimer) {
			return false;
		}

		boolean isTile = target.hasComponentOf(TileComponent.class);
		if (isTile) {
			TileComponent farCmp = target
					.getComponent(TileComponent.class);

			Direction farDir = farCmp.piece;
			Direction opposite = grid.getOpposite(farDir);

			// The far tile must face back toward the search, so its opposite direction must equal
			// exitDir.
			matches = opposite.equals(exitDir);

			boolean colourMatches = colour == farCmp.getColour();
			matches = matches && colourMatches;

			return matches;

		} else {
			// Non-tile cells are skipped by recursing; the search stops at a null neighbour or a
			// cell that cannot be entered.
			matches = canLink(exitDir, target, tokenId, colour);

			return matches;
		}

	}

	private boolean checkRelease(UUID tokenId) {

		GridController grid = level.getGridController();
		float padding = 0.6f;
		return grid.isBeforeDeadline(tokenId, padding);
	}

	/**
	 * Whether the grid reports movement for the entity.
	 */
	private boolean isLocked(UUID tokenId) {
		GridController grid = level.getGridController();

		return grid.hasMovement(tokenId);

	}

	/**
	 * Checks whether the neighbouring tile in the given direction can be
	 * entered: it must be movable, and a ready-tagged tile must neither hold a
	 * token nor have a token behind it.
	 */
	private boolean isLinkable(Direction piece, Entity tile) {

		GridController grid = level.getGridController();
		Entity neighbour = grid.getNeighbour(piece, tile);

		// Past the grid edge there is nothing to enter.
		if (neighbour == null) {
			return false;
		}
		boolean isReady = neighbour.hasComponentOf(ReadyTag.class);
		boolean hasToken = neighbour.hasComponent(TokenSide.class);
		boolean tokenBehind = hasBlocker(piece, neighbour);
		Occupancy occupancy = neighbour
				.getComponent(Occupancy.class);
		boolean result = occupancy.isPassable();

		// A ready-tagged neighbour blocks when it holds a token or has a token one step further
		// along.
		if (isReady && hasToken) {
			result = false;
		} else if (isReady && tokenBehind) {
			result = false;
		}

		return result;

	}

	/**
	 * Whether the neighbouring tile in the given direction holds a token.
	 */
	private boolean hasBlocker(Direction piece, Entity tile) {
		GridController grid = level.getGridController();
		Entity neighbour = grid.getNeighbour(piece, tile);

		boolean hasToken = neighbour == null ? false : neighbour
				.hasComponent(TokenSide.class);

		return hasToken;
	}

	/**
	 * Matches between two components' colour.
	 */
	private boolean sameColour(TileComponent a, TileComponent b) {
		char cA = a.colour;
		char cB = b.colour;

		return cA == cB;
	}

}
