/*
 * Makes wall flags on neighbouring tiles agree. It walks the entities that have Occupancy and own
 * WallFlags. For each side a tile reports as not flagged, it asks the grid for the neighbour on
 * that side and clears the facing side there. linkNeighbor writes the result back into the
 * component store, first creating an all-sides-flagged WallFlags when the neighbour has none.
 */
package net.midalor.grandpatable.map.loader;

import java.util.Iterator;
import java.util.UUID;

import net.midalor.engine.ecs.components.BoundsCmp;
import net.midalor.engine.ecs.components.cell.Occupancy;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.grid.Direction;
import net.midalor.grid.Entity;
import net.midalor.grandpatable.ecs.components.walls.WallFlags;

public class EdgeLinker {

    /**
     * Mirrors each tile's edge flags onto its neighbours: for every side that is not flagged on a
     * tile, the opposite side of the neighbour there is cleared. Neighbours without flags start
     * with all sides flagged.
     */
    public void linkEdges(MapManager mapManager, ComponentStore world) {

        // Entities without WallFlags are skipped below, so only tiles that already carry flags
        // push changes outward.
        Iterator<UUID> uuidIterator = world.getEntitiesWith(Occupancy.class).iterator();
        GridController grid = mapManager.getGrid();
        while (uuidIterator.hasNext()) {
            UUID next = uuidIterator.next();
            if (world.hasComponent(next, WallFlags.class)) {
                BoundsCmp boundsCmp = world.getComponent(next, BoundsCmp.class);
                WallFlags wallFlags = world.getComponent(next, WallFlags.class);
                // Each side is paired with its opposite: a tile whose isEast() is false clears
                // WEST on the tile the grid returns for EAST from its bounds coordinates.
                if (!wallFlags.isNorth()) {
                    linkNeighbor(grid.getNeighbour(Direction.NORTH, boundsCmp.getX(),
                            boundsCmp.getY(), boundsCmp.getZ()), Direction.SOUTH, world);
                }
                if (!wallFlags.isSouth()) {
                    linkNeighbor(grid.getNeighbour(Direction.SOUTH, boundsCmp.getX(),
                            boundsCmp.getY(), boundsCmp.getZ()), Direction.NORTH, world);
                }
                if (!wallFlags.isEast()) {
                    linkNeighbor(grid.getNeighbour(Direction.EAST, boundsCmp.getX(),
                            boundsCmp.getY(), boundsCmp.getZ()), Direction.WEST, world);
                }
                if (!wallFlags.isWest()) {
                    linkNeighbor(grid.getNeighbour(Direction.WEST, boundsCmp.getX(),
                            boundsCmp.getY(), boundsCmp.getZ()), Direction.EAST, world);
                }
            }

        }
    }

    private void linkNeighbor(Entity neighbour, Direction side, ComponentStore world) {
        // When the grid returns no neighbour, the side is ignored and nothing is written.
        if (neighbour != null) {
            WallFlags wallFlags;
            if (neighbour.hasComponentOf(WallFlags.class)) {
                wallFlags = neighbour.getComponent(WallFlags.class);
            } else {
                // A neighbour without flags starts fully flagged, so after clearWall only the side
                // facing this tile is cleared.
                wallFlags = new WallFlags(true, true, true, true);
            }
            wallFlags.clearWall(side);

            // The flags are stored on the neighbour's own entity, whether they were read from it
            // or newly created.
            world.addComponent(neighbour.getId(), wallFlags);
        }
    }
}
