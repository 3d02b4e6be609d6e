/*
 * Builds a movement graph over the ground layer. Every passable tile at y = 0 gets an ActionQueue,
 * and each such queue is then given the queues of its passable orthogonal neighbours.
 */
package net.midalor.grandpatable.map.loader;

import net.midalor.engine.ecs.components.cell.Occupancy;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.grid.Entity;
import net.midalor.grandpatable.groups.ActionQueue;

public class TileInitializer {
    /*package*/ TileInitializer() {
    }

    /**
     * Two full passes are needed because linkNeighbor only links a neighbour that already has an
     * ActionQueue. Linking during the first pass would miss tiles that come later in the scan.
     */
    void initTiles(MapManager map, ComponentStore entities) {
        attachPathNodes(map, entities);
        linkNeighbors(map);
    }

    private void attachPathNodes(MapManager map, ComponentStore entities) {
        GridController grid = map.getGrid();
        int w = map.getWidth();
        int l = map.getDepth();
        for (int x = 0; x < w; x++) {
            for (int z = 0; z < l; z++) {
                Entity tile = grid.getTileAt(x, 0, z);
                // Every ground cell is expected to carry an Occupancy component.
                Occupancy marker = tile.getComponent(Occupancy.class);
                if(marker.isPassable()) {
                    ActionQueue node = new ActionQueue(tile);
                    entities.addComponent(tile.getId(), node);
                }
            }
        }
    }

    private void linkNeighbors(MapManager map) {
        GridController grid = map.getGrid();
        int w = map.getWidth();
        int l = map.getDepth();
        for (int x = 0; x < w; x++) {
            for (int z = 0; z < l; z++) {
                Entity tile = grid.getTileAt(x, 0, z);
                Occupancy marker = tile.getComponent(Occupancy.class);
                if(marker.isPassable()) {
                    linkAdjacent(map.getGrid(), tile, x, z);
                }
            }
        }
    }

    private void linkAdjacent(GridController grid, Entity tile, int x, int z) {
        linkNeighbor(grid, tile, x, z, 1, 0);
        linkNeighbor(grid, tile, x, z,-1, 0);
        linkNeighbor(grid, tile, x, z, 0, 1);
        linkNeighbor(grid, tile, x, z, 0, -1);
    }

    /**
     * Neighbours outside the grid are skipped, such as the dx = -1 step at x = 0. Since both ends
     * are passable, each adjacent pair is linked once from each side.
     */
    private void linkNeighbor(GridController grid, Entity tile, int x, int z, int dx, int dz) {
        if(!grid.isOutOfBounds(x + dx, 0, z + dz)) {
            ActionQueue node = tile.getComponent(ActionQueue.class);
            Entity neighbor = grid.getTileAt(x + dx, 0, z + dz);
            if(neighbor.hasComponentOf(ActionQueue.class)) {
                node.add(neighbor.getComponent(ActionQueue.class));
            }
        }
    }
}
