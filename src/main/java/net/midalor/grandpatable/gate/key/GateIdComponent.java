/*
 * Component that tags a gate entity with a one-character id, which is matched against the key a
 * holder is carrying.
 */
package net.midalor.grandpatable.gate.key;

import net.midalor.engine.ecs.core.Component;
import net.midalor.util.Copyable;

public class GateIdComponent implements Component, Copyable {

    char gateId;

    public GateIdComponent(char gateId) {
        this.gateId = gateId;
    }

    public char getGateId() {
        return gateId;
    }

    @Override
    public Object copy() {
        return new GateIdComponent(gateId);
    }
}
