package net.midalor.grandpatable.tiles.access;

import java.util.Iterator;
import java.util.UUID;

import net.midalor.engine.ecs.components.BoundsCmp;
import net.midalor.engine.ecs.components.cell.Occupancy;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.grid.Direction;
import net.midalor.grid.Entity;
import net.midalor.grandpatable.ecs.components.TokenSide;
import net.midalor.grandpatable.ecs.components.walls.WallFlags;
import net.midalor.grandpatable.tile.light.LightButton;
import net.midalor.grandpatable.tile.light.LightLink;
import net.midalor.grandpatable.tiles.LockTag;
import net.midalor.grandpatable.tiles.TileComponent;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.map.loader.GridController;
import net.midalor.grandpatable.map.loader.MapManager;

/**
 * This class will check for any rule-based access for a given token.
 */
public class MoveValidator {

    MapManager boardSource;

    ComponentStore world;

    private AccessGate gateChecker;

    public MoveValidator(Level level, ComponentStore world, MapManager boardSource,
            GridController boardCamera) {
        this.boardSource = boardSource;
        this.world = world;
        this.gateChecker = new AccessGate(world, level);
    }

    /**
     * This is where all the rules go in.
     *
     * @param x -
     *        target column
     * @param y -
     *        target vertical level
     * @param z -
     *        target row
     * @param entityId -
     *        entity trying to move to target
     * @return true when the entity may enter the target cell
     */
    public boolean canEnter(int x, int y, int z, UUID entityId) {
        // Free space and adjacency are checked at the height returned by getCost, while the
        // blocking rule and gate check use the y argument.
        GridController grid = boardSource.getGrid();
        BoundsCmp currentPosition = world.getComponent(entityId, BoundsCmp.class);
        int targetY =
                grid.getCost(currentPosition.getX(), currentPosition.getY(), currentPosition.getZ(),
                        false);

        // The bounds check only covers the given y; the getCost height is checked by the
        // callee.
        if (grid.isOutOfBounds(x, y, z)) {
            return false;
        }

        boolean freeSpace = canOccupy(x, targetY, z, entityId);
        boolean neighbour = canStepBetween(currentPosition, x, targetY, z);

        boolean blockingRule = checkBlockingRule(x, y, z, grid, entityId);
        boolean lockPassed = gateChecker.canPass(grid.getTileAt(x, y, z), entityId);
        // Every rule is evaluated even when an earlier one already fails.
        return neighbour && freeSpace && blockingRule && lockPassed;
    }

    /**
     * If the target tile has a light button that the source tile is linked to, the move is limited
     * to one step unless another unit stands on that button.
     */
    private boolean checkBlockingRule(int x, int y, int z, GridController grid,
            UUID sourceUnit) {

        Entity tile = grid.getTileAt(x, y, z);
        if (tile.hasComponentOf(LightButton.class)) {
            LightButton lightButton = tile.getComponent(LightButton.class);

            BoundsCmp currentTile = world.getComponent(sourceUnit, BoundsCmp.class);
            GridController levelSet = boardSource.getGrid();

            Entity sourceTile = levelSet.getTileAt(currentTile);
            boolean sameButton = false;
            if (sourceTile.hasComponentOf(LightLink.class)) {
                LightLink sourceLink = sourceTile.getComponent(LightLink.class);
                if (lightButton.getButton() == sourceLink.getButton()) {
                    sameButton = true;
                }
            }
            // Linked to this button with another unit on it: the move is allowed at any distance.
            if (sameButton && hasOtherUnitOn(lightButton, sourceTile, levelSet)) {
                // can enter
            } else {
                // Linked to this button but alone: only moves with distance at most one are
                // allowed. Unlinked sources are never limited.
                boolean isAdjacentTile = levelSet.getDistance(sourceTile, tile) <= 1;

                // Either not on same button, or the target is one step away
                if (!sameButton || isAdjacentTile) {
                    // Do not check this rule
                } else {
                    return false;
                }
            }
        } else {
            return true;
        }

        return true;
    }

    /**
     * Checks whether the given button has another unit on it.
     *
     * @return true when there is another unit that uses the same button as the sourceTile
     */
    private boolean hasOtherUnitOn(LightButton lightButton, Entity sourceTile, GridController grid) {

        for (UUID tile : (Iterable<UUID>) lightButton.getEntities()) {
            // is there hostile unit on the same button
            if (!tile.equals(sourceTile.getId())) {
                Entity linkTile = grid.getTileAt(tile);
                if (linkTile.hasComponent(TokenSide.class)) {
                    return true;
                }

            }
        }
        return false;
    }

    public boolean isAdjacent(Entity source, Entity target) {
        if (source == null || target == null) {
            return false;
        }
        BoundsCmp targetTransform = target.getTransform();
        return canStepBetween(source.getTransform(), targetTransform.getX(),
                targetTransform.getY(), targetTransform.getZ());
    }

    private boolean canStepBetween(BoundsCmp sourceTransform, int targetX, int targetY, int targetZ) {
        return isPathOpen(sourceTransform.getX(), sourceTransform.getY(), sourceTransform.getZ(),
                targetX, targetY, targetZ);
    }

    private boolean isPathOpen(int sx, int sy, int sz, int targetX, int targetY, int targetZ) {
        GridController grid = boardSource.getGrid();
        if (grid.isOutOfBounds(targetX, targetY, targetZ)) {
            return false;
        }
        Entity tile = grid.getTileAt(targetX, targetY, targetZ);
        // The entry direction is reversed to the target's side facing the source; hasWall must be
        // true on that side for the move to pass, so the flags mark open sides.
        Direction entryDirection = grid.getDirection(sx, sy, sz, targetX, targetY, targetZ);

        // A target tile with wall flags decides by the side the move comes from
        if (tile.hasComponentOf(WallFlags.class)) {
            Direction comingFrom = grid.getOpposite(entryDirection);
            WallFlags wallFlags = tile.getComponent(WallFlags.class);
            return wallFlags.hasWall(comingFrom);
        }
        return true;
    }

    private boolean canOccupy(int x, int y, int z, UUID entityId) {
        GridController grid = boardSource.getGrid();
        if (grid.isOutOfBounds(x, y, z)) {
            return false;
        }
        Entity tile = grid.getTileAt(x, y, z);
        Occupancy occupancies = tile.getComponent(Occupancy.class);
        boolean hasLock = tile.hasComponentOf(LockTag.class);
        // An occupant with TokenSide blocks unless it is the mover; else a locked tile depends on
        // its front tile; else the tile counts as blocked when its occupancy is not passable.
        boolean isBlocked = tile.hasComponent(TokenSide.class)
                ? !isOwnedBy(tile, entityId)
                : hasLock ? !checkForwardTile(x, y, z, tile, entityId)
                        : !occupancies.isPassable();
        return !isBlocked;

    }

    /**
     * Whether the token side entity standing on the tile is the given one.
     */
    private boolean isOwnedBy(Entity tile, UUID entityId) {
        UUID componentId = tile.getComponentId(TokenSide.class);
        return componentId.equals(entityId);
    }

    private boolean checkForwardTile(int x, int y, int z, Entity tile, UUID entityId) {

        GridController grid = boardSource.getGrid();
        int xSize = boardSource.getWidth();
        int zSize = boardSource.getDepth();

        TileComponent tileComponent =
                tile.getComponent(TileComponent.class);
        BoundsCmp boundsCmp = tile.getTransform();

        Entity frontTile = null;
        Direction piece = tileComponent.getPiece();
        switch (piece) {
            case NORTH:
                // The front tile sits one row in from the edge facing the piece direction, always
                // at level 0; for example a 10-deep board puts a north lock's front at z 8.
                frontTile = grid.getTileAt(boundsCmp.getX(), 0, zSize - 2);
                break;
            case SOUTH:
                frontTile = grid.getTileAt(boundsCmp.getX(), 0, 1);
                break;
            case EAST:
                frontTile = grid.getTileAt(1, 0, boundsCmp.getZ());
                break;
            case WEST:
                frontTile = grid.getTileAt(xSize - 2, 0, boundsCmp.getZ());
                break;
            // Any other direction leaves no front tile, and the lock is treated as blocked.
            default:
                break;
        }

        // A lock that is its own front tile is blocked, so the chain of front tiles ends there.
        if (frontTile == null || frontTile == tile) {
            return false;
        }

        BoundsCmp frontLocation = frontTile.getTransform();
        // May recurse when the front tile is itself locked; the result follows the chain of front
        // tiles.
        return containsEntity(frontTile, entityId) || canOccupy(frontLocation.getX(),
                frontLocation.getY(), frontLocation.getZ(), entityId);
    }

    private boolean containsEntity(Entity frontTile, UUID entityId) {
        for (Iterator<UUID> occupants = frontTile.components(); occupants.hasNext();) {
            UUID next = occupants.next();
            if (next.equals(entityId)) {
                return true;
            }
        }
        return false;
    }

}
