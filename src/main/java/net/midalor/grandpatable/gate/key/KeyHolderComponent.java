/*
 * Component for a piece that can carry one key, holding whether it carries one and the key's
 * character.
 */
package net.midalor.grandpatable.gate.key;

import net.midalor.engine.ecs.core.Component;
import net.midalor.util.Copyable;

public class KeyHolderComponent implements Component, Copyable {

    boolean carrying = false;
    /**
     * '-' marks no key; reset restores it together with carrying false.
     */
    char keyId = '-';

    public char getKeyId() {
        return keyId;
    }

    public boolean isCarrying() {
        return carrying;
    }

    public void reset() {
        this.carrying = false;
        this.keyId = '-';
    }

    @Override
    public Object copy() {
        KeyHolderComponent copy = new KeyHolderComponent();
        copy.carrying = isCarrying();
        copy.keyId = keyId;
        return copy;
    }
}
