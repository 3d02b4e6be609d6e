/*
 * Component that records whether something has been activated, together with the elapsed-time
 * value passed at the last activate or deactivate call.
 */
package net.midalor.grandpatable.gate.activation;

import net.midalor.engine.ecs.core.Component;
import net.midalor.util.Copyable;

public class ActivationTimer implements Cloneable, Component, Copyable {

    /**
     * Holds a time stamp passed in by the caller, not a countdown; activation callers pass the
     * registry's elapsed time.
     */
    float timer;
    boolean active = false;

    public void activate(float timer) {
        this.timer = timer;
        this.active = true;
    }

    public void deactivate(float timer) {
        this.timer = timer;
        this.active = false;
    }

    public boolean isActive() {
        return this.active;
    }

    public float getTimer() {
        return timer;
    }

    @Override
    public Object copy() {
        // Copies both fields, so a copy keeps the activation state and its stamp.
        ActivationTimer t = new ActivationTimer();
        t.timer = this.timer;
        t.active = this.active;
        return t;
    }
}
