/*
 * Mutable port state for a token: a facing that starts as UNKNOWN, powered and linked flags, and a
 * grid position held in its own BoundsCmp. LightButtonSystem reads the facing to test connections,
 * and PortSystem flips the flags.
 */
package net.midalor.grandpatable.tile.port;

import net.midalor.engine.ecs.components.BoundsCmp;
import net.midalor.engine.ecs.core.Component;
import net.midalor.grid.Direction;
import net.midalor.util.Copyable;

/**
 * Port state: facing, powered and linked flags, and position.
 * 
 *
 */
public class PortComponent implements Cloneable, Component, Copyable {

    Direction facing = Direction.UNKNOWN;
    boolean powered;
    boolean linked;
    BoundsCmp position = new BoundsCmp(0, 0, 0);
    
    // --- accessors ---
    
    public boolean isPowered() {
        return powered;
    }
    
    public boolean isLinked() {
        return linked;
    }
    
    public Direction getFacing() {
        return facing;
    }

    // --- mutators ---
    public void setFacing(Direction facing) {
        this.facing = facing;
    }

    public void setPowered(boolean powered) {
        this.powered = powered;
    }
    
    /**
     * Package-private, so only code in this package, such as PortSystem, can mark a port as
     * linked.
     */
    void setLinked(boolean linked) {
        this.linked = linked;
    }

    // --- getters ---
    
    public BoundsCmp getPosition() {
        // Returns the live BoundsCmp, which setPosition changes in place.
        return position;
    }

    // --- setters ---
    public void setPosition(int x, int y, int z) {
        position.setX(x);
        position.setY(y);
        position.setZ(z);
    }

    @Override
    public Object copy() {
        // Returns a fresh default port; none of this instance's facing, flags or position carry
        // over.
        return new PortComponent();
    }
}
