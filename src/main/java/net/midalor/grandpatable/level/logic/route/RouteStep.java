/*
 * Holds one route step: a grid cell as a BoundsCmp and a direction, with no setters. The
 * package-private constructor limits creation to this package, where RouteReader builds the steps.
 */
package net.midalor.grandpatable.level.logic.route;

import net.midalor.engine.ecs.components.BoundsCmp;
import net.midalor.grid.Direction;

public class RouteStep
{
    private BoundsCmp bounds;
    private Direction direction;
    
    RouteStep(BoundsCmp bounds, Direction direction) {
        this.bounds = bounds;
        this.direction = direction;
    }
    
    public BoundsCmp getBounds() {
        return bounds;
    }
    
    public Direction getDirection() {
        return direction;
    }
}
