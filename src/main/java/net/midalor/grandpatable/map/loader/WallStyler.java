/*
 * Gives each wall-like tile a LabelHolder text chosen from which of its eight neighbours count as
 * open. applyStyle hands a NeighborScanner to the grid's forEachTile. The scanner fills the shared
 * neighbors field through isOpenOrEmpty and calls styleTile, which tests corner patterns, then
 * south patterns, then west patterns, and writes the first match. Because neighbors is shared with
 * the scanner, styleTile must finish reading it before the next tile is scanned.
 */
package net.midalor.grandpatable.map.loader;

import net.midalor.engine.ecs.components.MarkerComponent;
import net.midalor.engine.ecs.components.cell.Occupancy;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.grid.Entity;
import net.midalor.grandpatable.ecs.components.label.LabelHolder;
import net.midalor.grandpatable.tiles.LockTag;

/**
 * Picks a style label for every wall-like tile from which of its eight neighbours are open.
 */
public class WallStyler {

    /**
     * One NeighborFlags instance is reused for every tile; NeighborScanner resets and overwrites
     * it each time.
     */
    NeighborFlags neighbors = new NeighborFlags(this);
    ComponentStore world;

    public WallStyler(ComponentStore world) {
        this.world = world;
    }

    public void applyStyle(MapManager mapManager) {
        mapManager.getGrid().forEachTile(createScanner());
    }

    private TileAction createScanner() {
        return new NeighborScanner(this);
    }

    /**
     * I.e.. blocks movement, wall tile.
     */
    boolean isWallLike(Entity entity) {

        // Returns the passable flag of the tile's own Occupancy; null and tiles without Occupancy
        // give false.
        if (entity == null) {
            return false;
        }

        if (entity.hasComponentOf(Occupancy.class)) {
            Occupancy occupancy = entity.getComponent(Occupancy.class);
            return occupancy.isPassable();
        }
        return false;
    }

    /**
     * I.e. not on tile, accessible, decoration tile etc.
     */
    boolean isOpenOrEmpty(Entity entity) {

        // Any single reason is enough to count as open: null, own Occupancy not passable, a
        // LockTag, or no MarkerComponent each return true. Only a marked, passable tile without a
        // lock counts as closed.
        if (entity == null) {
            return true;
        }

        if (entity.hasComponentOf(Occupancy.class)) {
            Occupancy occupancy = entity.getComponent(Occupancy.class);
            if (!occupancy.isPassable()) {
                return true;
            }
        }
        if (entity.hasComponentOf(LockTag.class)) {
            return true;
        }
        if (!entity.hasComponentOf(MarkerComponent.class)) {
            return true;
        }
        return false;
    }

    final void styleTile(Entity entity, NeighborFlags flags) {

        LabelHolder label;
        // The label is looked for, read and added on the tile's own entity.
        if (entity.hasComponentOf(LabelHolder.class)) {
            label = entity.getComponent(LabelHolder.class);
        } else {
            label = new LabelHolder();
            world.addComponent(entity.getId(), label);
        }

        // The first matching pattern wins, and every corner pattern needs east open. For example,
        // with east closed and only south open among south, southEast and southWest, no corner
        // matches and south pattern 2 sets "s-2". When nothing matches, the label keeps whatever
        // text it already had.
        if (isCorner1(flags)) {
            label.setText("corner-1");
        } else if (isCorner3(flags)) {
            label.setText("corner-3");
        } else if (isCorner5(flags)) {
            label.setText("corner-5");
        } else if (isCorner6(flags)) {
            label.setText("corner-6");
        } else if (isCorner7(flags)) {
            label.setText("corner-7");
        } else if (isCorner8(flags)) {
            label.setText("corner-8");

        } else if (isSouthStyle1(flags)) {
            label.setText("s-1");
        } else if (isSouthStyle2(flags)) {
            label.setText("s-2");
        } else if (isSouthStyle3(flags)) {
            label.setText("s-3");
        } else if (isSouthStyle4(flags)) {
            label.setText("s-4");

        } else if (isWestStyle1(flags)) {
            label.setText("w-1");
        } else if (isWestStyle2(flags)) {
            label.setText("w-2");
        } else if (isWestStyle3(flags)) {
            label.setText("w-3");
        } else if (isWestStyle4(flags)) {
            label.setText("w-4");
        }

    }

    private boolean isCorner1(NeighborFlags flags) {
        // Corner-1 ignores north, west, northWest and southEast.
        return flags.northEast && flags.east && flags.south && flags.southWest;
    }

    private boolean isCorner3(NeighborFlags flags) {
        return (!flags.northEast && flags.east && flags.south && flags.southWest)
                || (flags.north && flags.east && flags.south && flags.southWest && !flags.west);
    }

    private boolean isCorner5(NeighborFlags flags) {
        // The two alternatives differ only in northWest, so this holds whenever north and east are
        // open and southEast is closed.
        return (!flags.northWest && flags.north && flags.east && !flags.southEast)
                || (flags.northWest && flags.north && flags.east && !flags.southEast);
    }

    private boolean isCorner6(NeighborFlags flags) {
        return !flags.northEast && flags.east && flags.south && !flags.southWest;
    }

    private boolean isCorner7(NeighborFlags flags) {
        return (!flags.northWest && flags.north && flags.east && !flags.southEast)
                || (flags.northWest && flags.north && flags.east && flags.southEast);
    }

    private boolean isCorner8(NeighborFlags flags) {
        return flags.northEast && flags.east && flags.south && !flags.southWest;
    }

    private boolean isSouthStyle1(NeighborFlags flags) {
        // With south open, the four south tests cover every southEast and southWest combination,
        // so any tile reaching them with south open gets one of s-1 to s-4.
        return flags.southEast && flags.south && flags.southWest;
    }

    private boolean isSouthStyle2(NeighborFlags flags) {
        return !flags.southEast && flags.south && !flags.southWest;
    }

    private boolean isSouthStyle3(NeighborFlags flags) {
        return flags.southEast && flags.south && !flags.southWest;
    }

    private boolean isSouthStyle4(NeighborFlags flags) {
        return !flags.southEast && flags.south && flags.southWest;
    }

    private boolean isWestStyle1(NeighborFlags flags) {
        // With east open, the four west tests cover every northEast and southEast combination, so
        // a tile reaching them with east open always gets one of w-1 to w-4.
        return flags.northEast && flags.east && flags.southEast;
    }

    private boolean isWestStyle2(NeighborFlags flags) {
        return !flags.northEast && flags.east && !flags.southEast;
    }

    private boolean isWestStyle3(NeighborFlags flags) {
        return flags.northEast && flags.east && !flags.southEast;
    }

    private boolean isWestStyle4(NeighborFlags flags) {
        return !flags.northEast && flags.east && flags.southEast;
    }

}
