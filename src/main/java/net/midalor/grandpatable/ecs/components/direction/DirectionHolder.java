/*
 * Component holding a single direction fixed at construction, readable through a getter with no
 * setter.
 */
package net.midalor.grandpatable.ecs.components.direction;

import net.midalor.engine.ecs.core.Component;
import net.midalor.grid.Direction;

public class DirectionHolder implements Component {
    Direction direction;
    public DirectionHolder(Direction direction) {
        this.direction = direction;
    }

    public Direction getDirection() {
        return this.direction;
    }
}
