/*
 * Marker component with no state; only its type carries meaning.
 */
package net.midalor.grandpatable.ecs.components;

import net.midalor.engine.ecs.core.Component;

public class TokenColor implements Component {
    public TokenColor() {
    }
}
