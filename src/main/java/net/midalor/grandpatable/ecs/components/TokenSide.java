/*
 * Empty component with no fields, used purely as a type tag.
 */
package net.midalor.grandpatable.ecs.components;

import net.midalor.engine.ecs.core.Component;

public class TokenSide implements Component {
    public TokenSide() {
    }
}
