/*
 * Records which of a cell's four sides carry a wall. Lookups and updates by Direction compare
 * against the four compass constants with equals. Any other direction therefore reads as no wall,
 * and clearWall and setWall ignore it. The constructor and setAll take their arguments in the
 * order north, east, south, west.
 */
package net.midalor.grandpatable.ecs.components.walls;

import net.midalor.engine.ecs.core.Component;
import net.midalor.grid.Direction;

public class WallFlags implements Component {
    boolean south, north, east, west;

    public WallFlags(boolean north, boolean east, boolean south, boolean west) {
        this.setAll(north, east, south, west);
    }

    public boolean isNorth() {
        return this.north;
    }

    public boolean isEast() {
        return this.east;
    }

    public boolean isSouth() {
        return this.south;
    }

    public boolean isWest() {
        return this.west;
    }

    public boolean hasWall(Direction direction) {
        // Checks north, east, west, then south; a null direction throws a NullPointerException
        // when equals is called on it.
        return direction.equals(Direction.NORTH) ? this.north
                : direction.equals(Direction.EAST) ? this.east
                : direction.equals(Direction.WEST) ? this.west
                : direction.equals(Direction.SOUTH) ? this.south
                : false;
    }

    public void clearWall(Direction direction) {
        if (direction.equals(Direction.NORTH)) {
            this.north = false;
        }

        if (direction.equals(Direction.EAST)) {
            this.east = false;
        }

        if (direction.equals(Direction.WEST)) {
            this.west = false;
        }

        if (direction.equals(Direction.SOUTH)) {
            this.south = false;
        }
    }

    /**
     * The argument order differs from the field declaration order, so callers must pass north,
     * east, south, west; for example, setAll(true, false, false, false) sets only north.
     */
    public void setAll(boolean north, boolean east, boolean south, boolean west) {
        this.south = south;
        this.north =north;
        this.east = east;
        this.west =west;
    }

    public void setWall(Direction direction, boolean value) {
        if (direction.equals(Direction.NORTH)) {
            this.north = value;
        }

        if (direction.equals(Direction.EAST)) {
            this.east = value;
        }

        if (direction.equals(Direction.WEST)) {
            this.west = value;
        }

        if (direction.equals(Direction.SOUTH)) {
            this.south = value;
        }
    }
}
