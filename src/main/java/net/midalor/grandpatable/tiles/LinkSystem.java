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

	public LinkSystem(Level world, ComponentStore registry) {
		super(registry, TileComponent.class);
		this.level = world;
	}

	@Override
	public void update(UUID id, float delta) {
		GridController grid = level.getView();

		TileComponent classA = (TileComponent) getComponent(id,
				TileComponent.class);
		BoundsCmp varBounds = (BoundsCmp) getComponent(id, BoundsCmp.class);

		Entity goalTile = grid.getTileAt(varBounds);

		if (goalTile.hasComponent(TokenSide.class)) {

			UUID idA = goalTile.getComponentId(TokenSide.class);
			// A misplaced token is ignored, so the tile neither activates nor links.
			boolean noIssue = !grid.isMisplaced(idA);
			if (noIssue) {

				boolean activation = classA.activated;
				// Linking takes two updates: the first activates the tile, and a later one links
				// it.
				if (activation) {
					tryLink(id, classA, idA);
				} else {

					boolean c = !grid.isMisplaced(idA);
					if (c) {
						classA.activate();
					}

				}
			}
		}
	}

	/**
	 * Links the tile once the elapsed time has reached the tile's activation
	 * time.
	 */
	private void tryLink(UUID id, TileComponent classA, UUID idA) {
		float delay = GameRegistry.getInstance().getElapsedTime()
				- classA.getCooldown();

		// Cooldown is the activation time, so for example activation at 3.0 and elapsed 3.0 give
		// delay 0, and the link proceeds on the next update.
		boolean flag = delay >= 0;
		if (flag) {
			linkPairs(id, idA);
			return;
		}
	}

	/**
	 * Links the tile with other tiles of the same colour and moves the token
	 * towards them.
	 * 
	 * @param idA
	 *            id of the tile
	 * @param idC
	 *            id of the token on the tile
	 */
	private void linkPairs(UUID idA, UUID idC) {

		Set<UUID> tags = (Set<UUID>) getEntitiesWith(TileComponent.class);

		for (UUID idB : tags) {
			// Reference comparison of UUIDs; this relies on the store returning the same instance
			// for the tile's own id.
			if (idB == idA) {
				continue;
			}

			TileComponent classA = (TileComponent) getComponent(idA,
					TileComponent.class);
			TileComponent classB = (TileComponent) getComponent(idB,
					TileComponent.class);

			if (sameColour(classA, classB) == false) {
				continue;
			}

			// Links are set before the occupancy check, so the pair is recorded even when the
			// other tile already holds a token.
			classA.linkedId = idB;
			classB.linkedId = idA;

			GameRegistry registry = GameRegistry.getInstance();
			GridMetrics metrics = registry.getGridMetrics();

			GridController grid = level.getView();

			BoundsCmp classABounds = (BoundsCmp) getComponent(idB,
					BoundsCmp.class);

			Entity goalTile = grid.getTileAt(classABounds);
			boolean hasTile = goalTile.hasComponent(TokenSide.class);
			if (hasTile) {
				continue;
			}

			DualInterpolator classC = (DualInterpolator) getComponent(idC,
					DualInterpolator.class);
			BoundsCmp classCBounds = (BoundsCmp) getComponent(idC,
					BoundsCmp.class);
			PositionCmp classCTransform = (PositionCmp) getComponent(idC,
					PositionCmp.class);

			// world position of the other tile
			float tileX = metrics.toX(classABounds.getX());
			float tileZ = metrics.toZ(classABounds.getZ());

			boolean locked = isLocked(idC);

			// return, not continue: while the token moves, the remaining tiles of the same colour
			// are not processed in this pass.
			if (locked) {
				return;
			}

			Direction cDir = classB.getPiece();
			boolean destinationClear = isLinkable(cDir, goalTile);
			boolean NO_ENCOUNTER = hasBlocker(cDir, goalTile) == false;
			// When the exit beyond the partner is blocked, the token is pushed back in this tile's
			// own direction and the tile must activate again.
			if (destinationClear == false || NO_ENCOUNTER == false) {

				Direction aDir = classA.getPiece();

				TouchManager touchManager = registry.getTouchManager();
				touchManager.handleTouch(aDir, idC, level, true);
				classA.activated = false;
				continue;
			} else {
				// Render position and grid bounds are both set to the partner tile, so the token
				// teleports before interpolating.
				classCTransform.setX(tileX);
				classCTransform.setZ(tileZ);
				classCBounds.setX(classABounds.getX());
				classCBounds.setZ(classABounds.getZ());

				classC.setTargets(tileX, tileZ);

				boolean canOverride = checkRelease(idC);

				// Before the deadline, with a padding of 0.6, the level phase stops and no touch
				// is issued for this pair.
				if (canOverride) {
					this.level.stopPhase();
					continue;
				}
			}

			// Pauses touch handling when a matching tile facing back lies further along the exit
			// direction.
			boolean hasProxyB = canLink(cDir, goalTile, idC, classB.getColour());

			TouchManager touchManager = registry.getTouchManager();
			touchManager.setPaused(hasProxyB);
			touchManager.handleTouch(cDir, idC, this.level);
			classA.activated = false;

		}

	}

	/**
	 * Follows the direction from the tile until a tile component is found and
	 * checks that it faces back and has the given colour.
	 */
	private boolean canLink(Direction cDir, Entity goalTile, UUID idA,
			char colour) {

		GridController grid = level.getView();
		Entity target = grid.getNeighbour(cDir, goalTile);
		boolean proxy2 = false;
		if (target == null) {
			return false;
		}

		BoundsCmp bounds = target.getTransform();
		boolean ok2 = grid.canEnter(bounds.getX(), bounds.getY(),
				bounds.getZ(), idA);

		if (ok2 == false) {
			return false;
		}

		// The TargetTimer check is made on the starting tile, not on the neighbour, and it ends
		// the search.
		boolean recurse = goalTile.hasComponentOf(TargetTimer.class);
		if (recurse) {
			return false;
		}

		boolean acceptTile = target.hasComponentOf(TileComponent.class);
		if (acceptTile) {
			TileComponent classC = (TileComponent) target
					.getComponent(TileComponent.class);

			Direction cnDir = classC.piece;
			Direction B = grid.getOpposite(cnDir);

			// The far tile must face back toward the search, so its opposite direction must equal
			// cDir.
			proxy2 = B.equals(cDir);

			boolean col_B2 = colour == classC.getColour();
			proxy2 = proxy2 && col_B2;

			return proxy2;

		} else {
			// Non-tile cells are skipped by recursing; the search stops at a null neighbour or a
			// cell that cannot be entered.
			proxy2 = canLink(cDir, target, idA, colour);

			return proxy2;
		}

	}

	private boolean checkRelease(UUID idB) {

		GridController grid = level.getView();
		float padding = 0.6f;
		return grid.isBeforeDeadline(idB, padding);
	}

	/**
	 * Whether the grid reports movement for the entity.
	 */
	private boolean isLocked(UUID idB) {
		GridController grid = level.getView();

		return grid.hasMovement(idB);

	}

	/**
	 * Checks whether the neighbouring tile in the given direction can be
	 * entered: it must be movable, and a ready-tagged tile must neither hold a
	 * token nor have a token behind it.
	 */
	private boolean isLinkable(Direction piece, Entity tile) {

		GridController grid = level.getView();
		Entity cEntity = grid.getNeighbour(piece, tile);

		// Past the grid edge there is nothing to enter.
		if (cEntity == null) {
			return false;
		}
		boolean readyToFrame = cEntity.hasComponentOf(ReadyTag.class);
		boolean enableTokenSide = cEntity.hasComponent(TokenSide.class);
		boolean noEncounter = hasBlocker(piece, cEntity);
		Occupancy loader = (Occupancy) cEntity
				.getComponent(Occupancy.class);
		boolean result = loader.isPassable();

		// A ready-tagged neighbour blocks when it holds a token or has a token one step further
		// along.
		if (readyToFrame && enableTokenSide) {
			result = false;
		} else if (readyToFrame && noEncounter) {
			result = false;
		}

		return result;

	}

	/**
	 * Whether the neighbouring tile in the given direction holds a token.
	 */
	private boolean hasBlocker(Direction piece, Entity tile) {
		GridController grid = level.getView();
		Entity cEntity = grid.getNeighbour(piece, tile);

		boolean hasTile = cEntity == null ? false : cEntity
				.hasComponent(TokenSide.class);

		return hasTile;
	}

	/**
	 * Matches between two components' colour.
	 */
	private boolean sameColour(TileComponent classA, TileComponent classB) {
		char cA = classA.colour;
		char cB = classB.colour;

		return cA == cB;
	}

}
