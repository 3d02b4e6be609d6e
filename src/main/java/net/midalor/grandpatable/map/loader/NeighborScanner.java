/*
 * Scans the eight tiles around each wall-like tile on the same y level and passes their
 * open-or-empty states to the owning WallStyler for labelling. It reuses the styler's single
 * NeighborFlags object, so those flags are reset and every field is rewritten before each
 * styleTile call.
 */
package net.midalor.grandpatable.map.loader;

import net.midalor.grid.Entity;

/**
 * For every wall-like tile, records which of its eight neighbours are open and lets the styler
 * pick a label for it.
 */
class NeighborScanner implements TileAction {

    final WallStyler owner;

    NeighborScanner(WallStyler owner) {
        this.owner = owner;
    }

    @Override
    public void apply(MapManager mapManager, Entity tile) {

        // Tiles that are not wall-like are not scanned and keep their current label.
        if (owner.isWallLike(tile)) {
            owner.neighbors.reset();
            GridController grid = mapManager.getGrid();

            // Offsets are (x, y, z): z -1 is treated as north, x -1 as west, and y stays on the
            // same level.
            Entity south = grid.getOffsetTile(tile, 0, 0, 1);
            Entity southWest = grid.getOffsetTile(tile, -1, 0, 1);

            Entity west = grid.getOffsetTile(tile, -1, 0, 0);
            Entity northWest = grid.getOffsetTile(tile, -1, 0, -1);

            Entity north = grid.getOffsetTile(tile, 0, 0, -1);
            Entity northEast = grid.getOffsetTile(tile, 1, 0, -1);
            Entity east = grid.getOffsetTile(tile, 1, 0, 0);
            Entity southEast = grid.getOffsetTile(tile, 1, 0, 1);

            // A null result from getOffsetTile counts as open, through isOpenOrEmpty.
            owner.neighbors.south = owner.isOpenOrEmpty(south);
            owner.neighbors.southWest = owner.isOpenOrEmpty(southWest);
            owner.neighbors.west = owner.isOpenOrEmpty(west);
            owner.neighbors.northWest = owner.isOpenOrEmpty(northWest);

            owner.neighbors.north = owner.isOpenOrEmpty(north);
            owner.neighbors.northEast = owner.isOpenOrEmpty(northEast);
            owner.neighbors.east = owner.isOpenOrEmpty(east);
            owner.neighbors.southEast = owner.isOpenOrEmpty(southEast);

            owner.styleTile(tile, owner.neighbors);

        }
    }

}
