/*
 * Bounds component constructed at zeros. Its clone and copy both delegate to the superclass clone
 * and return the result as a PositionVector.
 */
package net.midalor.grandpatable.ecs.components;

import net.midalor.engine.ecs.components.BoundsCmp;

public class PositionVector extends BoundsCmp implements Cloneable {
    protected PositionVector() {
        super(0, 0, 0);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.copy();
    }

    public PositionVector copy() throws CloneNotSupportedException {
        return (PositionVector) super.clone();
    }
}
