/*
 * Answers spatial questions about a 3D tile grid held by a MapManager: cell lookup by grid or
 * world coordinates, neighbours and offsets, directions, Manhattan distances, occupants, slide
 * lengths and puzzle-completion counts. Neighbour and slide queries go through getOffsetTile,
 * which checks isOutOfBounds before asking the MapManager for the cell. Whether a cell can be
 * entered is decided by a MoveValidator that is given this controller, so the two hold references
 * to each other. Piece and tile data come from the injected ComponentStore. The animation checks
 * near the end instead read the store, grid metrics and clock from the GameRegistry singleton.
 */
package net.midalor.grandpatable.map.loader;

import com.badlogic.gdx.utils.Array;

import java.util.Iterator;
import java.util.UUID;

import net.midalor.engine.ecs.components.BoundsCmp;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.common.SharedInstances;
import net.midalor.grandpatable.ecs.components.TokenSide;
import net.midalor.grandpatable.game.entities.interpolation.DualInterpolator;
import net.midalor.grandpatable.game.entities.render.TransformComponent;
import net.midalor.grandpatable.flags.ActiveTag;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.pieces.PieceColour;
import net.midalor.grandpatable.pieces.PieceComponent;
import net.midalor.grandpatable.save.NullChecks;
import net.midalor.grandpatable.tiles.TileComponent;
import net.midalor.grandpatable.tiles.access.MoveValidator;
import net.midalor.grid.Direction;
import net.midalor.grid.Entity;
import net.midalor.grid.GridMetrics;
import net.midalor.math.MathUtil;
import net.midalor.math2.Vec3;
import net.midalor.util.ComponentLookup;

public class GridController {
    private ComponentStore entities;
    private MapManager context;
    private MoveValidator rules;

    protected GridController(ComponentStore entities, Level level, MapManager context) {
        this.entities = entities;
        this.context = context;
        // Assigned after entities and context, so the controller handed to the validator already
        // has both fields set.
        this.rules = new MoveValidator(level, entities, context, this); // cyclic dep
    }

    /**
     * Scans tile entities for one whose colour char equals the source's, and returns the grid cell
     * under that entity's bounds; null when the source has no TileComponent or no colour matches.
     */
    public Entity findPairedTile(Entity source) {
        if (source.hasComponentOf(TileComponent.class)) {
            UUID sourceId = source.getId();
            char colour = source.<TileComponent>getComponent(TileComponent.class).getColour();
            for (UUID entityId : entities.getEntitiesWith(TileComponent.class)) {
                if (sourceId != entityId) {
                    TileComponent otherTile = entities.getComponent(entityId,
                            TileComponent.class);
                    if (otherTile.getColour() == colour) {
                        BoundsCmp otherBounds = entities.getComponent(entityId, BoundsCmp.class);
                        return context.getCell(otherBounds.getX(),
                                otherBounds.getY(), otherBounds.getZ());
                    }
                }
            }
        }
        return null;
    }

    public Entity getTileAt(BoundsCmp transform) {
        return getTileAt(transform.getX(), transform.getY(), transform.getZ());
    }

    public Entity getTileAt(int x, int y, int z) {
        return context.getCell(x, y, z);
    }

    /**
     * Null when the entity has no BoundsCmp.
     */
    public Entity getTileAt(UUID entity) {
        return entities.hasComponent(entity, BoundsCmp.class) ? getTileAt(entities.getComponent(entity, BoundsCmp.class)) : null;
    }

    /**
     * Converts world coordinates to column, row and layer with the shared GridMetrics and reads
     * the map directly, without the isOutOfBounds test that getOffsetTile applies.
     */
    public Entity getTileAtWorld(float x, float y, float z) {
        TileGrid grid = context.getMap();
        GridMetrics metrics = GameRegistry.getInstance().getGridMetrics();
        return grid.getCell(metrics.toColumn(x), metrics.toRow(y), metrics.toLayer(z));
    }

    public int getCost(int x, int y, int z, boolean passable) {
        return 0;
    }

    public Entity getNeighbour(Direction direction, Entity entity) {
        return getNeighbour(direction, entity.getTransform());
    }

    public Entity getNeighbour(Direction direction, BoundsCmp transform) {
        return getNeighbour(direction, transform.getX(), transform.getY(), transform.getZ());
    }

    // tile one step away in the given direction; null when out of bounds or for any other direction
    public Entity getNeighbour(Direction direction, int x, int y, int z) {
        // NORTH and SOUTH move along z (+1 and -1), WEST and EAST along x (+1 and -1), so WEST is
        // the increasing-x side; y never changes.
        return direction.equals(Direction.NORTH) ? getOffsetTile(x, y, z, 0, 0, 1) : direction.equals(Direction.SOUTH) ? getOffsetTile(x, y, z, 0, 0, -1) : direction.equals(Direction.WEST) ? getOffsetTile(x, y, z, 1, 0, 0) : direction.equals(Direction.EAST) ? getOffsetTile(x, y, z, -1, 0, 0) : null;
    }

    // walks from cursor towards "from", collecting ids of tiles of the given type or of their components of that type
    public boolean collectTowards(BoundsCmp cursor, BoundsCmp from, Class type, Array returnIds) {
        // The walk keeps one dominant direction for the whole Manhattan distance, so it covers the
        // gap exactly only when cursor and from share a row or column.
        Direction direction = getDirection(cursor, from);
        int distance = getDistance(cursor, from);
        // Once any tile matches, this stays true, unless the walk leaves the grid, which resets it
        // to false and stops.
        boolean hitTarget = false;
        for(; distance > 0; distance--) {
            Entity neighbour = getNeighbour(direction, cursor);
            if(neighbour == null) {
                hitTarget = false;
                break;
            }
            // Advance the cursor so the next getNeighbour call steps from the tile just reached.
            cursor = neighbour.getTransform();

            // The tile's own id is preferred when hasComponentOf matches; otherwise the id of its
            // component of that type is stored. Ids are appended, so earlier contents of returnIds
            // are kept.
            if(neighbour.hasComponentOf(type)) {
                returnIds.add(neighbour.getId());
                hitTarget = true;
            } else if(neighbour.hasComponent(type)) {
                returnIds.add(neighbour.getComponentId(type));
                hitTarget = true;
            }
        }
        return hitTarget;
    }

    /**
     * Returns the neighbour in the given direction when its wall flags allow entering from
     * the opposite side, otherwise null.
     */
    public Entity getPassableNeighbour(Direction targetDirection, Entity entity) {
        BoundsCmp transform = entity.getTransform();
        return getPassableNeighbour(targetDirection, transform.getX(), transform.getY(), transform.getZ());
    }

    public Entity getPassableNeighbour(Direction targetDirection, BoundsCmp transform) {
        return getPassableNeighbour(targetDirection, transform.getX(), transform.getY(), transform.getZ());
    }

    public Entity getPassableNeighbour(Direction targetDirection, int x, int y, int z) {
        Entity neighbour = getNeighbour(targetDirection, x, y, z);
        // An off-grid neighbour comes back as null. Otherwise the wall data is resolved through
        // ComponentLookup with SharedInstances.defaultWalls, and the neighbour is kept only when
        // hasWall is true for the opposite side; for example, moving NORTH tests the neighbour's
        // SOUTH flag.
        return NullChecks.isNull(neighbour) ? neighbour : ComponentLookup.resolve(entities, neighbour.getId(), SharedInstances.defaultWalls).hasWall(getOpposite(targetDirection)) ? neighbour :
                null;
    }

    // tile at an offset from the given tile
    public Entity getOffsetTile(Entity center, int offsetX, int offsetY,
                                int offsetZ) {
        BoundsCmp transform = center.getTransform();
        return getOffsetTile(transform, offsetX, offsetY, offsetZ);
    }

    public Entity getOffsetTile(BoundsCmp startTransform, int offsetX,
                                int offsetY, int offsetZ) {
        return getOffsetTile(startTransform.getX(), startTransform.getY(),
                startTransform.getZ(),
                offsetX, offsetY, offsetZ);
    }

    public Entity getOffsetTile(int x, int y, int z, int offsetX, int offsetY, int offsetZ) {
        // Bounds are tested on the summed coordinate. For example, (0,2,0) with offset (-1,0,0)
        // gives x = -1 and returns null without querying the map.
        return isOutOfBounds(x + offsetX, y + offsetY, z + offsetZ) ? null : getTileAt(x + offsetX, y + offsetY, z + offsetZ);
    }

    public Direction getDirection(int fromX, int fromY, int fromZ, int toX, int toY, int toZ) {
        // Only the x and z deltas are used; any y difference is ignored.
        return getDirection(toX - fromX, toZ - fromZ);
    }

    // picks the dominant axis of the delta
    public Direction getDirection(float dx, float dz) {
        // Ties between |dx| and |dz|, including a zero delta, fall to the z axis, so (0,0) yields
        // NORTH. A negative dx gives EAST, matching getNeighbour's -1 x step for EAST.
        return MathUtil.abs(dx) > MathUtil.abs(dz) ? dx < 0 ? Direction.EAST : Direction.WEST : dz < 0 ? Direction.SOUTH : Direction.NORTH;
    }

    public Direction getDirection(BoundsCmp from, BoundsCmp to) {
        return getDirection(from.getX(), from.getY(),
                from.getZ(), to.getX(), to.getY(),
                to.getZ());
    }

    public Direction getOpposite(Direction direction) {
        // Anything other than the four compass directions maps to UNKNOWN.
        return direction.equals(Direction.EAST) ?
                Direction.WEST :
                direction.equals(Direction.WEST) ? Direction.EAST :
                        direction.equals(Direction.NORTH) ? Direction.SOUTH :
                                direction.equals(Direction.SOUTH) ? Direction.NORTH :
                                        Direction.UNKNOWN;
    }

    public UUID findOccupantId(Entity tile) {

        // The tile itself must carry TokenSide. Each element of tile.components() is then treated
        // as an entity id, and the first whose entity also has TokenSide in the store is returned;
        // otherwise null.
        if (tile.hasComponent(TokenSide.class)) {
            Iterator iterator = tile.components();
            while (iterator.hasNext()) {
                UUID occupantId = (UUID) iterator.next();

                if (entities.hasComponent(occupantId, TokenSide.class)) {
                    return occupantId;
                }
            }
        }

        return null;
    }

    public UUID findOccupantId(BoundsCmp transform) {
        return findOccupantId(getTileAt(transform.getX(),
                transform.getY(), transform.getZ()));
    }

    public boolean canEnter(int x, int y, int z, UUID sourceID) {
        // Entry rules live entirely in MoveValidator; this overload adds no null or bounds
        // handling.
        return rules.canEnter(x,y,z,sourceID);
    }

    public boolean canEnter(Entity entity, UUID sourceID) {
        // Past the grid edge there is no cell to enter.
        if (entity == null) {
            return false;
        }
        BoundsCmp transform = entity.getTransform();
        return rules.canEnter(transform.getX(), transform.getY(), transform.getZ(),
                sourceID);
    }

    public boolean canMoveBetween(Entity tile, Entity target) {
        // Uses the validator's adjacency test, not the wall checks of getPassableNeighbour.
        return rules.isAdjacent(tile, target);
    }

    public int getDistance(Entity a, Entity b) {
        BoundsCmp ta = a.getTransform();
        BoundsCmp tb = b.getTransform();
        return manhattanDistance(ta.getX(), ta.getY(), ta.getZ(),
                tb.getX(), tb.getY(), tb.getZ());
    }

    public int getDistance(BoundsCmp a, BoundsCmp b) {
        return manhattanDistance(a.getX(), a.getY(), a.getZ(),
                b.getX(), b.getY(), b.getZ());
    }

    public int manhattanDistance(int x1, int y1, int z1, int x2, int y2, int z2) {
        // Sums the gaps on all three axes; for example, (1,0,2) to (4,0,0) gives 3 + 0 + 2 = 5.
        return MathUtil.abs(x1 - x2) + MathUtil.abs(y1 - y2) + MathUtil.abs(z1- z2);
    }

    public boolean isOutOfBounds(int x, int y, int z) {
        TileGrid grid = context.getMap();
        // Valid indices run from 0 to size-1 on each axis: width for x, height for y, depth for z.
        return (x >= grid.getWidth() || x < 0) || (y >= grid.getHeight() || y<0) || (z >= grid.getDepth() || z < 0);
    }

    public boolean isComplete() {
        // True when every piece is active. With no pieces at all, both counts are 0, so it also
        // returns true.
        boolean complete = false;
        int activeTiles = 0;
        int totalTiles = 0;
        for (UUID entityId : entities.getEntitiesWith(
                PieceComponent.class)) {
            PieceComponent piece = entities.getComponent(entityId, PieceComponent.class);
            if (piece.isActive()) {
                activeTiles++;
            }

            totalTiles++;
        }

        if (totalTiles == activeTiles) {
            complete = true;
        }
        return complete;
    }

    public int countPieces(PieceColour colour) {
        // Delegates to the MapManager's pieceCounter rather than scanning the store.
        return context.pieceCounter.countOf(colour);
    }

    public int countOccupiedTargets() {
        int complete = 0;

        // Counts ActiveTag entities that have bounds and whose cell holds an occupant found by
        // findOccupantId.
        for (UUID entityId : entities.getEntitiesWith(
                ActiveTag.class)) {
            if (entities.hasComponent(entityId, BoundsCmp.class) && findOccupantId(
                    entities.getComponent(entityId, BoundsCmp.class))
                    != null) {
                complete++;
            }
        }
        return complete;
    }
    public boolean isGoal(UUID entity) {
        // Expects the entity to have a BoundsCmp and its cell to exist; the ActiveTag check is
        // made on the tile, not on the entity.
        return getTileAt(entities.getComponent(entity, BoundsCmp.class)).hasComponentOf(ActiveTag.class);
    }

    // counts the first free tile and then one more per further step, until a tile can't be entered
    public int countSteps(Direction fromDirection, UUID entity) {

        BoundsCmp transform = entities.getComponent(
                entity,
                BoundsCmp.class);
        int z = 0;
        int spaces = 0;
        int x = 0;
        int y = transform.getY();
        // The first cell tested is one step away: WEST adds 1 to x, EAST subtracts 1, NORTH adds 1
        // to z, SOUTH subtracts 1, and y stays on the entity's level.
        if (fromDirection.equals(Direction.WEST)) {
            x = transform.getX() + 1;
        } else
            x = transform.getX();
        if (fromDirection.equals(Direction.EAST)) {
            x = transform.getX() - 1;
        }
        if (fromDirection.equals(Direction.NORTH)) {
            z = transform.getZ() + 1;
        } else
            z = transform.getZ();
        if (fromDirection.equals(Direction.SOUTH)) {
            z = transform.getZ() - 1;
        }
        boolean okToMove = canEnter( x, y, z,
                entity);
        if (okToMove) {
            spaces++;
        }
        // Each pass steps and counts before testing, so the blocked cell that ends the loop is
        // counted too. Example: from x=5 moving WEST, with 6 and 7 enterable and 8 blocked, x=6
        // passes (spaces=1); then x=7, spaces=2, passes; then x=8, spaces=3, fails, so 3 is
        // returned. With no free cell the result is 0.
        while (okToMove) {
            if (fromDirection.equals(Direction.NORTH)) {
                z++;
            }
            if (fromDirection.equals(Direction.SOUTH)) {
                z--;
            }
            if (fromDirection.equals(Direction.WEST)) {
                x++;
            }
            if (fromDirection.equals(Direction.EAST)) {
                x--;
            }
            spaces++;

            okToMove = canEnter( x, y, z,
                    entity);
        }

        return spaces;
    }

    // tile where a slide of the entity in the given direction ends
    public Entity getSlideTarget(Direction fromDirection, UUID entity) {
        BoundsCmp transform = entities.getComponent(
                entity,
                BoundsCmp.class);
        // Subtracting one turns countSteps' result into the number of free cells: 2 in the x=5
        // WEST example, so the slide ends on x=7, the last enterable cell. With 0 free cells the
        // entity's own tile is returned.
        int spaces = countSteps(fromDirection, entity);
        if (spaces != 0)
            spaces = spaces - 1;
        // Any other direction also yields the entity's own tile, through a zero offset.
        return fromDirection.equals(Direction.NORTH) ? getOffsetTile(transform.getX(), transform.getY(), transform.getZ(), 0, 0, spaces) : fromDirection.equals(Direction.SOUTH) ? getOffsetTile(transform.getX(), transform.getY(), transform.getZ(), 0, 0, -spaces)
                : fromDirection.equals(Direction.WEST) ? getOffsetTile(transform.getX(), transform.getY(), transform.getZ(), spaces, 0, 0) : fromDirection.equals(Direction.EAST)
                ? getOffsetTile(transform.getX(), transform.getY(), transform.getZ(), -spaces, 0, 0) : getOffsetTile(transform.getX(), transform.getY(), transform.getZ(), 0, 0, 0);
    }

    //for all tiles
    public void forEachTile(TileAction tileAction) {
        TileGrid grid = context.getMap();
        // Visits level by level (y), then z rows, with x varying fastest.
        for (int y = 0; y < grid.getHeight(); y++) {
            for (int z = 0; z < grid.getDepth(); z++) {
                for (int x = 0; x < grid.getWidth(); x++) {

                    Entity tile = grid.getCell(x, y, z);

                    // Every cell inside the grid dimensions must exist. A null cell aborts the
                    // pass with a RuntimeException naming its coordinates, after earlier tiles
                    // have already been processed.
                    if (tile == null) {
                        throw new RuntimeException("ERROR in propagateActionOnEveryTile: tile is null x: " + x + " ,idxFloor: " + y + ", z:" + z);
                    } else {
                        tileAction.apply(context,tile);
                    }
                }
            }
        }
    }

    public boolean checkAll() {
        // Passing null skips no entity, since the equals check in canAdvance never matches null.
        return canAdvance(null);
    }

    // decides on the first interpolated entity other than the given one
    public boolean canAdvance(UUID currentEntity) {
        // Stays true when a misplaced entity is found or when the first movable entity has no
        // linked tile.
        boolean flag = true;

        // Reads the registry's store, not the field this controller was built with.
        ComponentStore entities = GameRegistry.getInstance().getComponentStore();

        for (UUID entityId : entities.getEntitiesWith(
                DualInterpolator.class)) {
            if(entityId.equals(currentEntity)) continue; // skip if the entity is the one moving.

            // Any other entity still animating or off its target cell ends the check at once with
            // true.
            if (isMisplaced(entityId)) {
                return flag;
            }
            if(!isMovable(entityId)) continue;
            Entity tile = getTileAt(entityId);
            TileComponent tileComponent = tile.getComponent(TileComponent.class);
            // The first movable entity decides the result. It can advance if either its tile or
            // the linked tile has an enterable neighbour in the direction each TileComponent's
            // getPiece returns.
            UUID pairedId = tileComponent.getLinkedId();
            Entity pairedTile = getTileAt(pairedId);
            if (pairedId != null) {
                TileComponent pairedTileComponent = entities.getComponent(pairedId,
                        TileComponent.class);
                Entity tileNeighbour = getNeighbour(tileComponent.getPiece(), tile);
                Entity pairedTileNeighbour = getNeighbour(pairedTileComponent.getPiece(), pairedTile);
                flag = canEnter(tileNeighbour, entityId) || canEnter(pairedTileNeighbour, entityId);
            }
            return flag;
        }

        // Reached only when every interpolated entity was skipped or not movable, which includes
        // there being none.
        flag = false;
        return flag;
    }

    public boolean isMovable(UUID entityId) {
        // Movable here means the cell under the entity's bounds carries a TileComponent.
        return getTileAt(GameRegistry.getInstance().getComponentStore().getComponent(entityId, BoundsCmp.class)).hasComponentOf
                (TileComponent.class);
    }

    public boolean isMisplaced(UUID entityId) {
        ComponentStore entities = GameRegistry.getInstance().getComponentStore();
        boolean completedAnimation = entities.getComponent(entityId,
                DualInterpolator.class).isFinished();

        // Misplaced when the cell under the interpolated position differs from the target, or when
        // the DualInterpolator has not finished.
        return !isAtTarget(entityId) || !completedAnimation;
    }

    public boolean isAtTarget(UUID entityId) {
        GameRegistry engine = GameRegistry.getInstance();
        ComponentStore entities = engine.getComponentStore();
        GridMetrics metrics = engine.getGridMetrics();

        DualInterpolator interpolator = entities.getComponent(entityId,
                DualInterpolator.class);
        BoundsCmp targetTransform = entities.getComponent(entityId,
                BoundsCmp.class);
        float currentX = interpolator.getX();
        float currentY = interpolator.getY();

        // The interpolator's x maps to a column and its y to a layer, and that layer is compared
        // with the target's z, so the interpolator's second coordinate tracks grid depth.
        int mappedCurrentX = metrics.toColumn(currentX);
        int mappedCurrentY = metrics.toLayer(currentY);

        boolean correctX = mappedCurrentX
                == targetTransform.getX();
        boolean correctY = mappedCurrentY
                == targetTransform.getZ();
        return correctX && correctY;
    }

    public boolean hasMovement(UUID entityId) {
        TransformComponent transformCmp = GameRegistry.getInstance().getComponentStore().getComponent(entityId, TransformComponent.class);

        Vec3 pos = transformCmp.getPosition();
        // Only x and z count, so an entity whose only nonzero position is vertical reports no
        // movement.
        return (pos.getX() != 0 || pos.getZ() != 0);
    }

    public boolean isBeforeDeadline(UUID entityId, float deadline) {
        GameRegistry engine = GameRegistry.getInstance();
        float currentTime = engine.getElapsedTime();

        ComponentStore entities = engine.getComponentStore();

        // The TransformComponent's alpha is the base, and the check is strict. For example, alpha
        // 2.0 with deadline 0.5 is true until elapsed time reaches 2.5.
        float deadlineTime = entities.getComponent(entityId,
                TransformComponent.class).getAlpha() + deadline;
        return currentTime < deadlineTime;
    }
}
